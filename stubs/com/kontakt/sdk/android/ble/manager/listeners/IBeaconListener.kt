// Stand-in for the Kontakt.io SDK's IBeaconListener (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.ble.manager.listeners

import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion

interface IBeaconListener {

    fun onIBeaconDiscovered(iBeacon: IBeaconDevice, region: IBeaconRegion)

    fun onIBeaconsUpdated(iBeacons: List<IBeaconDevice>, region: IBeaconRegion)

    fun onIBeaconLost(iBeacon: IBeaconDevice, region: IBeaconRegion)
}
