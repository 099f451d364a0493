/*
 * The two user actions the confirmation screen reports.
 */
package it.quanolio.shopping.ui.redemption

internal sealed interface RedemptionConfirmationEvent {
    object CloseClicked : RedemptionConfirmationEvent
    object PickedUpRewardClicked : RedemptionConfirmationEvent
}
