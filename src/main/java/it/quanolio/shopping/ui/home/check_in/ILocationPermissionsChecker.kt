/*
 * Contract for checking location permissions and whether location is switched on.
 */
package it.quanolio.shopping.ui.home.check_in

interface ILocationPermissionsChecker {
    fun hasRequiredLocationPermissions(): Boolean
    fun isLocationServiceEnabled(): Boolean
    fun canStartLocationTracking(): Boolean
}
