package it.quanolio.shopping.util

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

/**
 * A permission to be used with [PermissionsDelegate.startRequestingPermissions].
 * A permission may be optional (not mandatory to start the action) or required (the action will be
 * stopped if missing).
 *
 * @property key The permission key (eg. [Manifest.permission.CAMERA]).
 * @property hintDialogText An optional hint text about the permission.
 */
sealed class Permission {
    /**
     * Sent as-is in the system request and matched back by key; with duplicate keys, the first
     * Permission with that key wins.
     */
    abstract val key: String
    /**
     * Null when the permission has no hint text.
     */
    abstract val hintDialogText: String?

    /**
     * A rationale shown in the dialog when a permission is denied.
     */
    data class Rationale(
        val title: String = QuanolioApplication.appContext.getString(R.string.no_permission),
        val message: String
    )

    /**
     * A required permission. The action will be stopped if this permission is not granted.
     */
    class Required(
        override val key: String,
        val rationale: Rationale,
        override val hintDialogText: String? = null,
        val deniedForeverRationale: Rationale = rationale
    ) : Permission()

    /**
     * An optional permission. The action will still be done even if this permission is not granted.
     *
     * @param requiresPermission An optional key of a permission this optional permission requires.
     */
    class Optional(
        override val key: String,
        override val hintDialogText: String? = null,
        val requiresPermission: String? = null
    ) : Permission()
}
