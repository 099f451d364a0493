/*
 * Gives the check-in actions modal its data and side effects: turning Bluetooth on, checking
 * location permissions and services, reading the organization's QR flag, logging analytics and
 * exposing the Bluetooth check-in stream. Every collaborator is pulled lazily from Koin with `by
 * inject()`, so each one is resolved on first use rather than when the interactor is built. Scan
 * control and the result stream both go through the same check-in manager. Most methods only
 * forward to one collaborator, and the class holds no mutable state beyond those injected
 * references.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Observable

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.monitoring.IBluetoothCheckInManager
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.bluetooth.IBluetoothManager
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("TooManyFunctions")
class ActionsModalInteractor : BaseRxInteractor(),
    ActionsModalContract.Interactor, KoinComponent {

    private val eventsFacade: IEventsLogger by inject()
    private val locationPermissionsChecker: ILocationPermissionsChecker by inject()
    private val checkInManager: IBluetoothCheckInManager by inject()
    private val bluetoothManager: IBluetoothManager by inject()
    private val organizationRepository: IOrganizationRepository by inject()

    override fun enableBluetooth() {
        // Skips the enable call when Bluetooth is already on, so only an off adapter gets a
        // request.
        if (!bluetoothManager.isBluetoothEnabled()) {
            bluetoothManager.enableBluetooth()
        }
    }

    override fun getAllLocationPermissionsList(): List<Permission> {
        // Read from the global strategies singleton rather than from an injected collaborator.
        return AppStrategiesFactory.instance.permissionsStrategy.locationPermissions
    }

    private fun getOrg(): Organization? {
        return organizationRepository.getOrganization()
    }

    override fun hasRequiredLocationPermissions(): Boolean {
        return locationPermissionsChecker.hasRequiredLocationPermissions()
    }

    override fun isLocationServicesEnabled(): Boolean {
        return locationPermissionsChecker.isLocationServiceEnabled()
    }

    override fun isQREnabled(): Boolean {
        // Gives false both when no organization is stored and when its flag is off: a null
        // organization yields null, which the elvis operator turns into false.
        return getOrg()?.hasQrCodes ?: false
    }

    override fun logCheckInClick() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_CHECKIN_BUTTON)
    }

    override fun logCheckInSuccess() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_SUCCEEDED)
    }

    override fun logCheckInTimedOut() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CHECKIN_BUTTON_TIMED_OUT)
    }

    override fun logClickedActionTrigger(
        actionTriggerType: TriggerType,
        actionTriggerTitle: String,
        screen: AnalyticsEvent.ScreenEnum
    ) {
        // Unlike most log methods this goes through the static Events helper, not the injected
        // logger, and sends the trigger type as its toString() text.
        Events.clickedActionTrigger(
            actionTriggerType.toString(),
            actionTriggerTitle,
            screen
        )
    }

    override fun logPointsInfoClick() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_POINT_CARD_INFO)
    }

    override fun logStatusScanQRClicked(screen: AnalyticsEvent.ScreenEnum) {
        // Also uses the static Events helper, passing the caller's screen so the event records
        // where the scan was tapped.
        Events.simpleEvent(
            AnalyticsEvent.TypeEnum.CLICKED_SCAN_CODE,
            screen
        )
    }

    /**
     * Passes the manager's stream through unchanged, so its threading and completion are whatever
     * the manager gives.
     */
    override fun observeCheckIns(): Observable<RegionCheckInResult> {
        return checkInManager.observeCheckIns()
    }

    override fun startScanning() {
        checkInManager.startScanning()
    }

    override fun stopScanning() {
        checkInManager.stopScanning()
    }
}
