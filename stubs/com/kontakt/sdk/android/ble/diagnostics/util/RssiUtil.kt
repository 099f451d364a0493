// Stand-in for the Kontakt.io SDK's RssiUtil (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.ble.diagnostics.util

object RssiUtil {

    /** An RSSI sent as one signed byte, in dBm. */
    @JvmStatic
    fun getIntRssi(value: Byte): Int = value.toInt()
}
