// Stand-in for the Kontakt.io SDK's RssiCalculator (com.kontakt.sdk, not on Maven Central):
// turns the RSSI readings of a device into the value reported for it.
package com.kontakt.sdk.android.ble.rssi

interface RssiCalculator {
    fun calculateRssi(deviceKey: Int, rssi: Int): Double
}
