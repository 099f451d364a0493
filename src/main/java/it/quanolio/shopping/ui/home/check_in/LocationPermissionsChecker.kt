/*
 * Checks whether the app may start location tracking. It reads the location permissions from the
 * shared strategy factory and keeps only those marked Required. It then checks whether the device
 * location setting is on, using a different API depending on the Android version.
 * canStartLocationTracking combines both checks.
 */
package it.quanolio.shopping.ui.home.check_in

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.util.Permission

class LocationPermissionsChecker(
    private val context: Context
) : ILocationPermissionsChecker {
    override fun hasRequiredLocationPermissions(): Boolean {
        val requiredLocationPermissions =
            AppStrategiesFactory
                .instance
                .permissionsStrategy
                .locationPermissions
                .filterIsInstance<Permission.Required>()

        // When no permission is marked Required, the result is true. Otherwise every required key
        // must be granted: one denied key gives false.
        return if (requiredLocationPermissions.isNotEmpty()) {
            requiredLocationPermissions.all {
                context.checkSelfPermission(it.key) == PackageManager.PERMISSION_GRANTED
            }
        } else {
            true
        }
    }

    override fun isLocationServiceEnabled(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        } else {
            // Before API 28, the code reads the LOCATION_MODE secure setting. It falls back to OFF
            // when the setting is absent, so a missing value counts as disabled.
            Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }

    /**
     * The infix `and` does not short-circuit, so both checks always run.
     */
    override fun canStartLocationTracking(): Boolean =
        isLocationServiceEnabled() and hasRequiredLocationPermissions()
}
