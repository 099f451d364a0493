// Stand-in for the Kontakt.io SDK's ScanPeriod (com.kontakt.sdk, not on Maven Central):
// how long a scan cycle listens and then pauses; RANGING listens all the time.
package com.kontakt.sdk.android.ble.configuration

class ScanPeriod(val activePeriodMillis: Long, val passivePeriodMillis: Long) {

    companion object {
        @JvmField
        val RANGING = ScanPeriod(Long.MAX_VALUE, 0)
    }
}
