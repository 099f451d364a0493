// Stand-in for the Kontakt.io SDK's RssiCalculators (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.ble.rssi

object RssiCalculators {

    /** The mean of the last [size] readings of each device. */
    @JvmStatic
    fun newLimitedMeanRssiCalculator(size: Int): RssiCalculator {
        require(size > 0) { "Size must be positive" }
        return object : RssiCalculator {
            private val readings = HashMap<Int, ArrayDeque<Int>>()

            override fun calculateRssi(deviceKey: Int, rssi: Int): Double {
                val window = readings.getOrPut(deviceKey) { ArrayDeque() }
                window.addLast(rssi)
                while (window.size > size) window.removeFirst()
                return window.average()
            }
        }
    }
}
