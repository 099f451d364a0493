/*
 * The card's single destination, the confirmation screen of the redemption it carries.
 */
package it.quanolio.shopping.ui.redemption.card

import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface ActiveRedemptionDestinations : ScreenDestination {
    data class RedemptionConfirmation(val redemption: RedemptionActive) : ActiveRedemptionDestinations
}
