/*
 * Shared singleton no-argument callback whose invocation does nothing at all.
 */
package it.quanolio.shopping.ui.parkinginfo

object ParkingInfoActivityScreenContentClosure5 : () -> Unit {
    override fun invoke() {}
}
