package it.quanolio.shopping.factory.strategies.parking

import android.app.Activity

import androidx.annotation.StringRes

/**
 * Strategy to deal with the parking section.
 */
sealed interface ParkingStrategy {

    @get:StringRes
    val buttonTextRes: Int

    /**
     * True for RolletParking and ParkingInfoStrategy, false for WebParking.
     */
    val isLoginProtected: Boolean

    fun goToParking(activity: Activity)

    fun shouldDisplayParkingButton(): Boolean

}
