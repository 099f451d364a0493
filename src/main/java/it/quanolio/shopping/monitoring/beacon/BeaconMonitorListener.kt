/*
 * Callbacks for beacons appearing, disappearing and for refreshed beacon lists.
 */
package it.quanolio.shopping.monitoring.beacon

interface BeaconMonitorListener {
    fun onBeaconDiscovered(beacon: BeaconModel)

    fun onBeaconLost(beacon: BeaconModel)

    fun onBeaconsUpdated(beacons: List<BeaconModel>)
}
