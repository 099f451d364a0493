/*
 * Contract for a source of region check-in results, with scanning switched on and off.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Observable

interface IBluetoothCheckInManager {
    fun observeCheckIns(): Observable<RegionCheckInResult>
    fun startScanning()
    fun stopScanning()
}
