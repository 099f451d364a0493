/*
 * A separate no-op callback object; calling it has no effect.
 */
package it.quanolio.shopping.ui.redemption

internal object RedemptionConfirmationActivityScreenContentClosure6 : () -> kotlin.Unit {
    override fun invoke(): kotlin.Unit {}
}
