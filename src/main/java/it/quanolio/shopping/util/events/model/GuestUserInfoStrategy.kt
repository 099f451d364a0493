/*
 * Each property is a getter that reads again on every access. An event built later therefore
 * reflects the current login, guest and device settings, not the values at construction time.
 */
package it.quanolio.shopping.util.events.model

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

import it.quanolio.shopping.BuildConfig
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker

/** Reads the user facts of the analytics events from the stored guest, the session and the device. */
class GuestUserInfoStrategy(
    private val context: Context,
    private val authFacadeAdapter: IAuthFacadeAdapter,
    private val guestRepository: IGuestRepository,
    private val locationPermissionsChecker: ILocationPermissionsChecker
) : UserInfoStrategy {
    override val isLoggedIn: Boolean get() = authFacadeAdapter.isLoggedIn()
    override val deviceName: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"
    override val appVersion: String get() = BuildConfig.VERSION_NAME
    override val osVersion: String get() = Build.VERSION.RELEASE
    /**
     * Null while no guest is stored locally.
     */
    override val guestId: Int? get() = guestRepository.getLocalGuest()?.id
    /**
     * Whether location services are switched on, not whether the permission is granted;
     * DevicePermissionChecker reports the permission.
     */
    override val locationEnabled: Boolean get() = locationPermissionsChecker.isLocationServiceEnabled()
    /**
     * Reflects the user's notification setting for this app.
     */
    override val notificationsAllowed: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
