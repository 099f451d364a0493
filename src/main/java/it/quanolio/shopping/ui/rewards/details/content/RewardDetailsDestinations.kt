/*
 * Lists the screens that reward details can navigate to, each carrying its own payload. Because
 * the interface is sealed, a when over it can be exhaustive without an else branch.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface RewardDetailsDestinations : ScreenDestination {
    data class RedemptionConfirmation(val redemption : RedemptionActive) : RewardDetailsDestinations
    data class SuccessScreen(val redemptionMessage: String) : RewardDetailsDestinations
}
