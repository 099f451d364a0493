package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class RedemptionConfirmationActivityOnCreateClosure1x1(
    private val activity: RedemptionConfirmationActivity,
    private val counterState: State<RedemptionTimerState>,
    private val rollState: State<Double>
) : Function2<Composer, Int, kotlin.Unit> {
    @Composable
    override fun invoke(arg1: Composer, arg2: Int) {
        if (arg2 and 0x0000000B != 0x00000002 || !arg1.skipping) {
            activity.ScreenContent(
                activity.viewModel,
                remember(counterState) {
                    { counterState }
                },
                remember(rollState) {
                    { rollState }
                }
            )
        } else {
            arg1.skipToGroupEnd()
        }
    }
}
