// Stand-in for the Kontakt.io SDK's ArrayUtils (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.common.util

object ArrayUtils {

    /** The bytes in hexadecimal, e.g. "[0x01, 0xFF]", for logs. */
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String =
        bytes?.joinToString(prefix = "[", postfix = "]") { "0x%02X".format(it.toInt() and 0xFF) } ?: "null"
}
