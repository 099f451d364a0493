// Stand-in for the Bluetooth radio behind the Kontakt.io SDK (com.kontakt.sdk, not on Maven Central).
// The entry point for tests and for running the app off a device: say which iBeacons are in range now,
//
//     BeaconSimulator.setBeaconsInRange(listOf(SimulatedIBeacon(uuid, major, minor)))
//
// and every ProximityManager that is scanning reports the newly seen ones as discovered, the ones no longer
// listed as lost, and the whole list as updated (on its context's main thread). An empty list clears the air.
package com.kontakt.sdk.android.ble.manager

import com.kontakt.sdk.android.common.profile.IBeaconDevice
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object BeaconSimulator {

    private val scanningManagers = CopyOnWriteArrayList<ProximityManager>()

    @Volatile
    private var beaconsInRange: List<IBeaconDevice> = emptyList()

    @JvmStatic
    fun setBeaconsInRange(beacons: List<IBeaconDevice>) {
        beaconsInRange = beacons.toList()
        scanningManagers.forEach { it.onBeaconsInRange(beaconsInRange) }
    }

    internal fun startScan(manager: ProximityManager) {
        scanningManagers.addIfAbsent(manager)
        manager.onBeaconsInRange(beaconsInRange)
    }

    internal fun stopScan(manager: ProximityManager) {
        scanningManagers.remove(manager)
    }
}

/** An iBeacon that the simulated air carries. */
data class SimulatedIBeacon(
    override val proximityUUID: UUID,
    override val major: Int,
    override val minor: Int
) : IBeaconDevice
