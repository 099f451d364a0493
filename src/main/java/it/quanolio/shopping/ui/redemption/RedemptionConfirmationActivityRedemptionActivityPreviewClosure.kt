/*
 * Supplies a fixed timer state with the same () -> State<RedemptionTimerState> shape as the
 * provider built for ScreenContent; each read returns RedemptionTimerState(true, 60).
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.State

internal object RedemptionConfirmationActivityRedemptionActivityPreviewClosure : () -> State<RedemptionTimerState> {
    override fun invoke(): State<RedemptionTimerState> {
        return object : State<RedemptionTimerState> {
            override val value: RedemptionTimerState
                get() = RedemptionTimerState(true, 60)
        }
    }
}
