/*
 * Builds lists of runtime permissions and asks for them from an Activity, one permission per call.
 * The location list depends on the SDK level, and its rationale texts depend on
 * mapRequiresLocationPermission. Both public methods go through requestPermissions, which skips
 * permissions that are granted, blocked or already dismissed. Results of the system request are
 * not handled here.
 */
package it.quanolio.shopping.factory.strategies.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.SharedPrefs

class PermissionStrategy(private val mapRequiresLocationPermission: Boolean, private val extraHomeTabPermissions: List<Permission>? = null) {

    private companion object {
        /**
         * Joined with a permission key to form the SharedPrefs flag that is set when that
         * permission's hint dialog is dismissed.
         */
        private const val HAS_DECLINED_CONFIRMATION_DIALOG_OF = "has_declined_dialog_of_"
        /**
         * Every request in this class uses this same code, so the code alone cannot tell which
         * permission a result is for.
         */
        private const val PERMISSION_REQUEST_CODE = 53240
    }

    /**
     * Empty, so the home tab permissions come only from extraHomeTabPermissions.
     */
    private val defaultHomeTabPermissions: List<Permission> = emptyList()

    /**
     * Built once at construction and calls the rationale helpers, so
     * QuanolioApplication.appContext must already be set when this class is created.
     */
    val locationPermissions: List<Permission> =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            listOf(
                Permission.Required(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    rationale = Permission.Rationale(
                        message = getLocationRationaleMessage()
                    )
                ),
                Permission.Required(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    rationale = Permission.Rationale(
                        message = getLocationRationaleMessage()
                    )
                ),
                Permission.Required(
                    Manifest.permission.BLUETOOTH_SCAN,
                    rationale = Permission.Rationale(
                        message = getBluetoothRationaleMessage()
                    )
                ),
                Permission.Required(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    rationale = Permission.Rationale(
                        message = getBluetoothRationaleMessage()
                    )
                ),
            )
        } else {
            listOf(
                Permission.Required(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    rationale = Permission.Rationale(
                        message = getLocationRationaleMessage()
                    )
                ),
            )
        }

    /**
     * With null or empty extras this stays equal to the empty default.
     */
    private val homeTabPermissions: List<Permission> =
        defaultHomeTabPermissions.toMutableList().also {
            if (!extraHomeTabPermissions.isNullOrEmpty()) it.addAll(extraHomeTabPermissions)
        }

    /**
     * Uses the mall-map string when the map needs location, otherwise the base one.
     */
    private fun getBluetoothRationaleMessage(): String {
        val rationalMessage = if (mapRequiresLocationPermission) {
            R.string.permission_bluetooth_rationale_map_mall
        } else {
            R.string.permission_bluetooth_rationale_base
        }

        return QuanolioApplication.appContext.getString(rationalMessage)
    }

    private fun getLocationRationaleMessage(): String {
        val rationalMessage = if (mapRequiresLocationPermission) {
            R.string.permission_location_rationale_map_mall
        } else {
            R.string.permission_location_rationale_base
        }

        return QuanolioApplication.appContext.getString(rationalMessage)
    }

    /**
     * List order sets priority: only the first pending entry is requested, and later entries wait
     * for a later call.
     */
    private fun requestPermissions(activity: Activity, permissions: List<Permission>) {
        val pendingPermissions = mutableListOf<Permission>()

        for (permission in permissions) {
            val doesNotHavePermission =
                ContextCompat.checkSelfPermission(activity, permission.key) != PackageManager.PERMISSION_GRANTED
            // An Optional permission is kept only if its requiresPermission is null or already
            // granted; Required permissions always pass this check.
            val optionalRequirementMet = if (permission is Permission.Optional) {
                val optionalRequirementIsMissing = permission.requiresPermission != null &&
                        ContextCompat.checkSelfPermission(activity, permission.requiresPermission) != PackageManager.PERMISSION_GRANTED

                !optionalRequirementIsMissing
            } else {
                true
            }
            // A permission is skipped while its dismissed-dialog flag stays set.
            val hasNotDeclinedConfirmationDialog =
                !SharedPrefs.getBoolean(HAS_DECLINED_CONFIRMATION_DIALOG_OF + permission.key)

            if (doesNotHavePermission && optionalRequirementMet && hasNotDeclinedConfirmationDialog)
                pendingPermissions.add(permission)
        }

        if (pendingPermissions.isNotEmpty()) {
            val permission = pendingPermissions.first()

            // Without hint text the system prompt opens directly; with hint text it opens only
            // after OK.
            if (permission.hintDialogText.isNullOrBlank()) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission.key),
                    PERMISSION_REQUEST_CODE
                )
            } else {
                AlertDialog
                    .Builder(activity)
                    .setMessage(permission.hintDialogText)
                    .setNegativeButton(R.string.cancel) { _, _ ->
                    }
                    .setPositiveButton(R.string.ok) { _, _ ->
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(permission.key),
                            PERMISSION_REQUEST_CODE
                        )
                    }
                    .setOnDismissListener {
                        // Dismiss also follows OK and Cancel, so the flag is set whichever button
                        // is pressed.
                        SharedPrefs.put(HAS_DECLINED_CONFIRMATION_DIALOG_OF + permission.key, true)
                    }
                    .show()
            }
        }
    }

    /**
     * Ask HOME TAB FROM ACTIVITY CONTEXT
     */
    fun askHomeTabPermissionsAndIgnoreResponse(activity: Activity) {
        // With no extras the list is empty, so nothing is asked.
        requestPermissions(activity, homeTabPermissions)
    }

    /**
     * Ask Location FROM ACTIVITY CONTEXT
     */
    fun askLocationPermissionsAndIgnoreResponse(activity: Activity) {
        // Each call asks for at most one missing location or Bluetooth permission.
        requestPermissions(activity, locationPermissions)
    }
}
