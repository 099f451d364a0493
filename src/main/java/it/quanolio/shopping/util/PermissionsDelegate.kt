package it.quanolio.shopping.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import it.quanolio.shopping.R

/**
 * A delegate used to handle permissions.
 */
class PermissionsDelegate(
    activityResultCaller: ActivityResultCaller,
    private val activity: Activity,
    private val resultListener: (Map<String, Boolean>) -> Unit
) {

    /**
     * Coming back from Settings gives no permission result, so the callback asks for the whole
     * ongoing list again.
     */
    private val openAppSettingsLauncher: ActivityResultLauncher<Intent>
    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Set only by a non-empty request and emptied after the listener runs; reading it before any
     * request throws.
     */
    private lateinit var ongoingPermissionsRequests: List<Permission>

    init {
        // Both launchers must be registered before the caller is started, so build this delegate
        // during creation.
        openAppSettingsLauncher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            restartPermissionsRequests()
        }

        requestPermissionsLauncher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { requestResults: Map<String, Boolean> ->
            for (requestResult in requestResults) {
                // Find the Permission instance of the current request result
                val permission = ongoingPermissionsRequests.find {
                    // A result key missing from the list gives null and is treated as not
                    // required.
                    it.key == requestResult.key
                }

                // If result denied but the permission is required, stop the action and show an explanation to the user.
                if (!requestResult.value && permission is Permission.Required) {
                    // Only the first denied Required permission gets a dialog, and the listener
                    // waits until that dialog closes. False here means the system will not prompt
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestResult.key)) {
                        // The user can be asked permission again (maybe with rationale)
                        showRationale(permission.rationale, requestResults)
                    } else {
                        // The user cannot be asked permission again, e.g. after checking the
                        // "Don't ask again" checkbox when being denied permission.
                        showDeniedForeverRationale(permission.deniedForeverRationale, requestResults)
                    }

                    // Stop
                    return@registerForActivityResult
                }
            }

            // Reached only when no Required permission was denied; Optional denials stay in the
            // map as false.
            handlePermissionsRequestResult(requestResults)
        }
    }

    /**
     * Clearing after notifying makes a later restart launch nothing, because empty lists are
     * ignored.
     */
    private fun handlePermissionsRequestResult(requestResults: Map<String, Boolean>) {
        resultListener.invoke(requestResults)
        ongoingPermissionsRequests = emptyList()
    }

    private fun openAppSettings() {
        openAppSettingsLauncher.launch(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:it.quanolio.epe")
            )
        )
    }

    private fun showDeniedForeverRationale(rationale: Permission.Rationale, requestResults: Map<String, Boolean>) {
        AlertDialog.Builder(activity).apply {
            setTitle(rationale.title)
            setMessage(rationale.message)
            // Not cancelable, so one button always runs and either a retry or the listener
            // follows.
            setCancelable(false)
            setPositiveButton(R.string.open_settings) { _, _ ->
                openAppSettings()
            }
            setNegativeButton(R.string.close) { _, _ ->
                handlePermissionsRequestResult(requestResults)
            }
        }.show()
    }

    private fun showRationale(rationale: Permission.Rationale, requestResults: Map<String, Boolean>) {
        AlertDialog.Builder(activity).apply {
            setTitle(rationale.title)
            setMessage(rationale.message)
            // Not cancelable, so the flow always ends in a retry or the listener.
            setCancelable(false)
            setPositiveButton(R.string.ok) { _, _ ->
                // Ask again by restarting the ongoing requests
                restartPermissionsRequests()
            }
            setNegativeButton(R.string.close) { _, _ ->
                handlePermissionsRequestResult(requestResults)
            }
        }.show()
    }

    /**
     * Starts requesting permissions for the specified [permissionsToAsk]. Nothing is requested if
     * the list is empty; the results are passed to the result listener.
     */
    fun startRequestingPermissions(permissionsToAsk: List<Permission>) {
        // An empty list leaves the ongoing list as it was and never calls the listener.
        if (permissionsToAsk.isNotEmpty()) {
            ongoingPermissionsRequests = permissionsToAsk
            requestPermissionsLauncher.launch(ongoingPermissionsRequests.map { it.key }.toTypedArray())
        }
    }

    private fun restartPermissionsRequests() {
        // Asks for every permission in the list again, including ones already granted.
        startRequestingPermissions(ongoingPermissionsRequests)
    }
}
