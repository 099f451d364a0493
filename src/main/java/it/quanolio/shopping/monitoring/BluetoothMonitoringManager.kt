/*
 * Binds to BluetoothMonitoringService for scanning and relays its callbacks. On connection it
 * registers itself as the binder's beacon listener. Discovered and lost beacons then go to the
 * beacons tracker, and full beacon lists are emitted on observeBeacons. startScan binds only when
 * location tracking is allowed and no binding is recorded. stopScan unbinds and tells the tracker
 * that scanning stopped.
 */
package it.quanolio.shopping.monitoring

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.Observable
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.monitoring.beacon.IBeaconsTracker
import it.quanolio.shopping.ui.home.check_in.ILocationPermissionsChecker
import io.reactivex.subjects.PublishSubject
class BluetoothMonitoringManager(
    private val context: Context,
    private val beaconsTracker: IBeaconsTracker,
    private val locationPermissionsChecker: ILocationPermissionsChecker
) : IBluetoothMonitoringManager {

    private val beaconsUpdatedEvents = PublishSubject.create<List<BeaconModel>>()

    private var isServiceBound: Boolean = false

    private fun startScanningService() {
        val monitoringService = Intent(context, BluetoothMonitoringService::class.java)
        // Stores bindService's boolean result, so a rejected bind leaves the flag false and a
        // later startScan tries again.
        isServiceBound = context.bindService(
            monitoringService,
            monitorServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun startScan() {
        if(locationPermissionsChecker.canStartLocationTracking() && !isServiceBound) {
            startScanningService()
        }
    }

    override fun stopScan() {
        if (isServiceBound) {
            context.unbindService(monitorServiceConnection)
            isServiceBound = false
        }
        // Runs even when nothing was bound.
        beaconsTracker.notifyScanningStopped()
    }

    override fun observeBeacons(): Observable<List<BeaconModel>> = beaconsUpdatedEvents

    override fun onBeaconDiscovered(beacon: BeaconModel) {
        beaconsTracker.notifyBeaconDiscovered(beacon)
    }

    override fun onBeaconLost(beacon: BeaconModel) {
        beaconsTracker.notifyBeaconLost(beacon)
    }

    override fun onBeaconsUpdated(beacons: List<BeaconModel>) {
        beaconsUpdatedEvents.onNext(beacons)
    }

    /**
     * Property initializers run in the constructor, so this is set before any startScan call
     * despite being declared later.
     */
    private val monitorServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as BluetoothMonitoringService.RegionMonitorServiceBinder
            binder.registerBeaconListener(this@BluetoothMonitoringManager)
            bluetoothMonitoringServiceBinder = binder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The binder reference is kept after removal and is replaced on the next connection.
            bluetoothMonitoringServiceBinder?.removeBeaconListener(this@BluetoothMonitoringManager)
        }
    }

    /**
     * Held so onServiceDisconnected can unregister the listener from the same binder.
     */
    private var bluetoothMonitoringServiceBinder: BluetoothMonitoringService.RegionMonitorServiceBinder? = null

}
