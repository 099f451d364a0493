/*
 * Takes the location permission from the injected checker and reads the Bluetooth state from the
 * system service.
 */
package it.quanolio.shopping.util.events.model

import android.bluetooth.BluetoothManager
import android.content.Context

import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker

/** Reads the permission facts of the analytics events from the device. */
class DevicePermissionChecker(
    private val context: Context,
    private val locationPermissionsChecker: ILocationPermissionsChecker
) : PermissionChecker {
    override fun hasLocationPermission(): Boolean = locationPermissionsChecker.hasRequiredLocationPermissions()

    /**
     * Without a Bluetooth service or adapter the answer is false, not an error.
     */
    override fun hasBlueToothEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
