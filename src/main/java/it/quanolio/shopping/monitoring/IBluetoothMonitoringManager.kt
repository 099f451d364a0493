/*
 * A beacon listener that also exposes the beacons it sees as a stream of lists and lets callers
 * start and stop scanning.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Observable
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import it.quanolio.shopping.monitoring.beacon.BeaconMonitorListener

interface IBluetoothMonitoringManager : BeaconMonitorListener {
    fun observeBeacons(): Observable<List<BeaconModel>>

    fun startScan()

    fun stopScan()
}
