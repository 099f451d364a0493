// Stand-in for the Kontakt.io SDK's ProximityManagerFactory (com.kontakt.sdk, not on Maven Central).
// The managers it makes scan the simulated air of BeaconSimulator, not a Bluetooth radio.
package com.kontakt.sdk.android.ble.manager

import android.content.Context

object ProximityManagerFactory {

    @JvmStatic
    fun create(context: Context): ProximityManager = ProximityManager(context.applicationContext ?: context)
}
