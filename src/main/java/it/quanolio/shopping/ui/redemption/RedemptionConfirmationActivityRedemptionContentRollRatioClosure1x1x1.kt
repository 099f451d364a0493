/*
 * Reads the roll State from its provider on every call and returns its current value, never a
 * stored one.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.State

internal class RedemptionConfirmationActivityRedemptionContentRollRatioClosure1x1x1(
    private val rollStateProvider: () -> State<Double>
) : () -> Double {
    override fun invoke(): Double {
        return rollStateProvider().value
    }
}
