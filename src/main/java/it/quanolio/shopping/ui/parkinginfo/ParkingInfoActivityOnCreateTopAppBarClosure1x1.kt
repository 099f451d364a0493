/*
 * Callback that finishes the held ParkingInfoActivity each time it is invoked.
 */
package it.quanolio.shopping.ui.parkinginfo

class ParkingInfoActivityOnCreateTopAppBarClosure1x1(
    private val activity: ParkingInfoActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
