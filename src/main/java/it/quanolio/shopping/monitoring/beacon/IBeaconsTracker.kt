/*
 * Contract for reporting beacon discovery, loss and the end of scanning.
 */
package it.quanolio.shopping.monitoring.beacon

interface IBeaconsTracker {
    fun notifyBeaconDiscovered(beacon: BeaconModel)
    fun notifyBeaconLost(beacon: BeaconModel)
    fun notifyScanningStopped()
}
