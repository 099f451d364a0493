/*
 * Base fragment that asks Play Services to turn on high-accuracy location and Bluetooth, then
 * calls the subclass hook locationServicesEnabled once both are usable.
 * requestEnablingLocationServices checks the current settings. If they already suffice, the hook
 * runs at once; if they can be fixed, the system resolution dialog is launched. That dialog's
 * answer comes back through onActivityResult, which runs the hook only for this class's request
 * code with RESULT_OK.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.hannesdorfmann.mosby.mvp.MvpView
import timber.log.Timber
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
abstract class ViperLocationServicesFragment<viperView : MvpView> : ViperAiPassiveFragment<viperView>() {

    companion object {
        /**
         * Request code that ties the resolution dialog's result back to onActivityResult.
         */
        const val CHECK_IN_LOCATION_SERVICES_REQUEST = 999
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            CHECK_IN_LOCATION_SERVICES_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    locationServicesEnabled()
                }
            }
        }
    }

    /**
     * Subclass hook that may run from the settings success listener or from onActivityResult;
     * nothing here stops it running more than once.
     */
    abstract fun locationServicesEnabled()

    fun requestEnablingLocationServices() {
        val builder = LocationSettingsRequest.Builder().setNeedBle(true)
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        builder.addLocationRequest(locationRequest).setAlwaysShow(true)

        LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build()).apply {
                addOnSuccessListener { task: LocationSettingsResponse ->
                    task.locationSettingsStates?.let {
                        // Both location and BLE must be usable; if either is not, nothing happens
                        // and no dialog is shown.
                        if (it.isLocationUsable && it.isBleUsable) {
                            locationServicesEnabled()
                        }
                    }
                }
                // Only a ResolvableApiException is acted on; any other failure is ignored.
                addOnFailureListener { task: Exception ->
                    when (task) {
                        is ResolvableApiException -> {
                            try {
                                // Show the resolution dialog; the result arrives in onActivityResult().
                                startIntentSenderForResult(
                                    task.resolution.intentSender,
                                    CHECK_IN_LOCATION_SERVICES_REQUEST,
                                    null,
                                    0,
                                    0,
                                    0,
                                    null
                                )
                            } catch (e: Throwable) {
                                // If the resolution cannot be launched, the settings failure is
                                // only logged at debug level and the hook never runs.
                                Timber.d(task, "Location service task failed")
                            }
                        }
                    }
                }
            }
    }
}
