/*
 * The screens the confirmation flow can move to: a success screen showing a message, or closing.
 */
package it.quanolio.shopping.ui.redemption

import it.quanolio.shopping.ui.navigation.ScreenDestination

internal sealed interface RedemptionConfirmationDestinations : ScreenDestination {
    data class SuccessScreen(val redemptionMessage: String) : RedemptionConfirmationDestinations

    object Close : RedemptionConfirmationDestinations
}
