/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package it.quanolio.shopping.ui.redemption

internal object RedemptionConfirmationActivityScreenContentClosure5 : () -> kotlin.Unit {
    override fun invoke(): kotlin.Unit {}
}
