/*
 * Callback that forwards a close click to the view model as a CloseClicked event.
 */
package it.quanolio.shopping.ui.redemption

internal class RedemptionConfirmationActivityScreenContentClosure(
    private val viewModel: RedemptionConfirmationViewModel
) : () -> kotlin.Unit {
    override fun invoke(): kotlin.Unit {
        viewModel.onViewEvent(RedemptionConfirmationEvent.CloseClicked)
    }
}
