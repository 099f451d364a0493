/*
 * A parking strategy that always shows the parking button, labelled with the string resource
 * passed in, and requires login. It opens RolletParkingActivity with an explicit intent that
 * carries no extras.
 */
package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity
import android.content.Intent

import androidx.annotation.StringRes

import it.quanolio.shopping.ui.more.parking.RolletParkingActivity

/**
 * Rollet parking integration.
 */
class RolletParking(@StringRes override val buttonTextRes: Int) : ParkingStrategy {

    override val isLoginProtected = true

    override fun goToParking(activity: Activity) {
        activity.startActivity(Intent(activity, RolletParkingActivity::class.java))
    }

    override fun shouldDisplayParkingButton() = true

}
