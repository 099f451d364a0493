// Stand-in for the Kontakt.io SDK's ProximityManager (com.kontakt.sdk, not on Maven Central): connects to the
// (simulated) scanning service, scans the beacons that BeaconSimulator puts in range and reports to its
// IBeaconListener which iBeacons were discovered, lost or are in range, on the main thread of its context.
// The scan settings are kept as given; the simulated air reports each change at once.
package com.kontakt.sdk.android.ble.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion
import java.util.UUID

class ProximityManager internal constructor(context: Context) {

    private val mainHandler = Handler(context.mainLooper)
    private val configuration = ScanConfiguration()
    private var iBeaconListener: IBeaconListener? = null
    private var beaconsInSight: Map<BeaconKey, IBeaconDevice> = emptyMap()

    var isConnected: Boolean = false
        private set

    var isScanning: Boolean = false
        private set

    fun configuration(): ScanConfiguration = configuration

    fun setIBeaconListener(listener: IBeaconListener?) {
        iBeaconListener = listener
    }

    fun connect(onServiceReady: () -> Unit) {
        isConnected = true
        onServiceReady()
    }

    fun startScanning() {
        check(isConnected) { "ProximityManager is not connected" }
        if (!isScanning) {
            isScanning = true
            BeaconSimulator.startScan(this)
        }
    }

    fun disconnect() {
        if (isScanning) {
            BeaconSimulator.stopScan(this)
            isScanning = false
        }
        isConnected = false
        beaconsInSight = emptyMap()
    }

    internal fun onBeaconsInRange(beacons: List<IBeaconDevice>) {
        if (Looper.myLooper() == mainHandler.looper) {
            report(beacons)
        } else {
            mainHandler.post { report(beacons) }
        }
    }

    private fun report(beacons: List<IBeaconDevice>) {
        if (!isScanning) return
        val now = beacons.associateBy { BeaconKey(it.proximityUUID, it.major, it.minor) }
        val before = beaconsInSight
        beaconsInSight = now
        val listener = iBeaconListener ?: return
        now.filterKeys { it !in before }.values.forEach { listener.onIBeaconDiscovered(it, EverywhereRegion) }
        before.filterKeys { it !in now }.values.forEach { listener.onIBeaconLost(it, EverywhereRegion) }
        listener.onIBeaconsUpdated(now.values.toList(), EverywhereRegion)
    }

    private data class BeaconKey(val proximityUUID: UUID, val major: Int, val minor: Int)

    /** The region that beacons are reported in when no regions are set: all of them. */
    private object EverywhereRegion : IBeaconRegion {
        override val identifier: String = "Everywhere"
    }
}
