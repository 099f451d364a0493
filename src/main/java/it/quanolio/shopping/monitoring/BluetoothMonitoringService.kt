/*
 * Scans for iBeacons with a Kontakt.io ProximityManager and passes every discovery, loss and batch
 * update, as BeaconModel values, to the listeners that clients register through the binder.
 * onCreate registers a Bluetooth state receiver, and onBind builds and configures the manager,
 * then connects and scans only if Bluetooth is on and fine location is granted. The receiver
 * resumes scanning when Bluetooth turns on and disconnects when it turns off, while onDestroy
 * unregisters the receiver and disconnects. proximityManager is null until onBind, and the binder
 * changes beaconListeners while the SDK callbacks read it.
 */
package it.quanolio.shopping.monitoring

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration
import com.kontakt.sdk.android.ble.configuration.ScanMode
import com.kontakt.sdk.android.ble.configuration.ScanPeriod
import com.kontakt.sdk.android.ble.manager.ProximityManager
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener
import com.kontakt.sdk.android.ble.rssi.RssiCalculators
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.monitoring.beacon.BeaconMonitorListener
import java.util.concurrent.TimeUnit

class BluetoothMonitoringService : Service() {
    /**
     * Every bound client gets this same binder instance.
     */
    private val binder: RegionMonitorServiceBinder = RegionMonitorServiceBinder()
    /**
     * Stays null until onBind, so safe calls in the receiver make Bluetooth changes before a bind
     * do nothing.
     */
    private var proximityManager: ProximityManager? = null
    /**
     * Listeners are notified in the order they were added, and a listener added twice is called
     * twice.
     */
    private val beaconListeners: MutableList<BeaconMonitorListener> = ArrayList()

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    // When the manager is connected but not scanning, scanning restarts directly;
                    // any other state, including one that is already scanning, goes back through
                    // the connect path, which checks permission again.
                    BluetoothAdapter.STATE_ON -> proximityManager?.let { proximityManager ->
                        if (proximityManager.isConnected && !proximityManager.isScanning) {
                            proximityManager.startScanning()
                        } else {
                            connectAndStartScannerIfPossible()
                        }
                    }
                    BluetoothAdapter.STATE_OFF -> proximityManager?.disconnect()
                }
            }
        }
    }

    /**
     * This runs only from onBind and on the Bluetooth STATE_ON broadcast, so if the permission is
     * granted later, scanning waits for one of those two events.
     */
    private fun connectAndStartScannerIfPossible() {
        val isBluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (isBluetoothOn && isPermissionGranted) {
            // Scanning is started inside the connect callback, so it begins only once the
            // connection is established.
            proximityManager?.connect { proximityManager?.startScanning() }
        }
    }

    /**
     * The timing values are passed as milliseconds, for example 30 s becomes 30000 and 8 s becomes
     * 8000, and the RSSI value is a limited mean over 3 readings.
     */
    private fun createProximityManager(): ProximityManager {
        val proximityManager = ProximityManagerFactory.create(this)

        proximityManager.configuration()
            .scanMode(ScanMode.LOW_LATENCY)
            .scanPeriod(ScanPeriod.RANGING)
            // Custom Kontakt.io device activity check
            .activityCheckConfiguration(
                ActivityCheckConfiguration.create(
                    TimeUnit.SECONDS.toMillis(30),
                    TimeUnit.SECONDS.toMillis(4)
                )
            )
            // Defining a custom scan cycle.
            .forceScanConfiguration(
                ForceScanConfiguration(
                    TimeUnit.SECONDS.toMillis(8),
                    TimeUnit.SECONDS.toMillis(2)
                )
            )
            // Defining a custom RSSI calculator
            .rssiCalculator(RssiCalculators.newLimitedMeanRssiCalculator(3))
            // Enabling monitoring and set Region State monitoring interval
            .monitoringEnabled(true)
            .monitoringSyncInterval(60)
        // Each callback ignores the region argument and keeps only uuid, major and minor from each
        // device.
        proximityManager.setIBeaconListener(object : IBeaconListener {
            override fun onIBeaconsUpdated(iBeacons: List<IBeaconDevice>, region: IBeaconRegion) {
                val beaconModels = iBeacons.map { device ->
                    device.toBeaconModel()
                }
                notifyBeaconsUpdated(beaconModels)
            }

            override fun onIBeaconDiscovered(iBeacon: IBeaconDevice, region: IBeaconRegion) {
                notifyBeaconDiscovered(iBeacon.toBeaconModel())
            }

            override fun onIBeaconLost(iBeacon: IBeaconDevice, region: IBeaconRegion) {
                notifyBeaconLost(iBeacon.toBeaconModel())
            }
        })
        return proximityManager
    }

    /**
     * Each listener call is wrapped separately, so an exception from one listener is printed and
     * the remaining listeners are still notified.
     */
    private fun notifyBeaconDiscovered(beacon: BeaconModel) {
        beaconListeners.forEach {
            try {
                it.onBeaconDiscovered(beacon)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun notifyBeaconLost(beacon: BeaconModel) {
        beaconListeners.forEach {
            try {
                it.onBeaconLost(beacon)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * This has no try/catch, so an exception here leaves the SDK callback and skips the later
     * listeners, and an empty list reaches no listener.
     */
    private fun notifyBeaconsUpdated(beacons: List<BeaconModel>) {
        beaconListeners.forEach {
            if (beacons.isNotEmpty())
                it.onBeaconsUpdated(beacons)
        }
    }

    /**
     * The manager is created at bind time instead of in onCreate, so scanning starts only once a
     * client binds.
     */
    override fun onBind(intent: Intent): IBinder {
        val proximityManager = createProximityManager()
        this.proximityManager = proximityManager
        connectAndStartScannerIfPossible()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The receiver is registered before any bind so Bluetooth toggles are seen, and it is
        // paired with the unregister in onDestroy.
        registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bluetoothReceiver)
        // The manager is disconnected only when it was created and is still connected.
        if (proximityManager != null && proximityManager!!.isConnected) {
            proximityManager!!.disconnect()
        }
    }

    private fun IBeaconDevice.toBeaconModel(): BeaconModel {
        return BeaconModel(proximityUUID, major, minor)
    }

    /**
     * This is an inner class so it can reach the service's listener list, and clients cast the
     * IBinder returned by onBind to it.
     */
    inner class RegionMonitorServiceBinder : Binder() {
        fun registerBeaconListener(beaconMonitorListener: BeaconMonitorListener) {
            beaconListeners.add(beaconMonitorListener)
        }

        fun removeBeaconListener(beaconMonitorListener: BeaconMonitorListener) {
            // MutableList.remove drops only the first matching entry.
            beaconListeners.remove(beaconMonitorListener)
        }
    }

}
