/*
 * Supplies a roll state whose value always reads 0.0, in the () -> State<Double> shape of the roll
 * provider passed to ScreenContent.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.State

internal object RedemptionConfirmationActivityRedemptionActivityPreviewClosure2 : () -> State<Double> {
    override fun invoke(): State<Double> {
        return object : State<Double> {
            override val value: Double
                get() = 0.0
        }
    }
}
