/*
 * When invoked, supplies the activity's own ViewModelStore, reading the property anew on each
 * call.
 */
package it.quanolio.shopping.ui.parkinginfo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ParkingInfoActivitySpecialInlinedViewModelDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
