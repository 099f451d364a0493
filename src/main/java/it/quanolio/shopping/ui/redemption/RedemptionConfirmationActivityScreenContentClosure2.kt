/*
 * Callback that sends PickedUpRewardClicked to the view model each time it is invoked, nothing
 * else.
 */
package it.quanolio.shopping.ui.redemption

internal class RedemptionConfirmationActivityScreenContentClosure2(
    private val viewModel: RedemptionConfirmationViewModel
) : () -> kotlin.Unit {
    override fun invoke(): kotlin.Unit {
        viewModel.onViewEvent(RedemptionConfirmationEvent.PickedUpRewardClicked)
    }
}
