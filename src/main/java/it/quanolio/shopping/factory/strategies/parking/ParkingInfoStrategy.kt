/*
 * A parking strategy that always shows the parking button, requires login and opens
 * ParkingInfoActivity. It passes the activity the string resources given at construction, and the
 * button text is fixed to R.string.parking.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.os.Parcelable

import androidx.annotation.StringRes

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.parkinginfo.ParkingInfoActivity

import kotlinx.parcelize.Parcelize

/**
 * Parking integration that opens the parking info screen.
 */
class ParkingInfoStrategy(
    val strings: Strings
) : ParkingStrategy {

    /**
     * Parcelable, so this set of string resources can be handed to ParkingInfoActivity.newIntent
     * along with the launching activity.
     */
    @Parcelize
    data class Strings(
        @StringRes val empty: Int,
        @StringRes val inactiveTitle: Int,
        @StringRes val inactiveMessage: Int,
    ) : Parcelable

    @StringRes
    override val buttonTextRes = R.string.parking

    override val isLoginProtected = true

    override fun goToParking(activity: Activity) {
        // Every call starts a new ParkingInfoActivity from the given activity, using the same
        // strings instance.
        activity.startActivity(ParkingInfoActivity.newIntent(activity, strings))
    }

    override fun shouldDisplayParkingButton() = true

}
