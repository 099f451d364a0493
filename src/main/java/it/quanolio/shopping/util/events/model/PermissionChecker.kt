package it.quanolio.shopping.util.events.model

/** Provides the permission facts that every analytics event carries. */
interface PermissionChecker {
    fun hasLocationPermission(): Boolean
    fun hasBlueToothEnabled(): Boolean
}
