// Stand-in for the Kontakt.io SDK's ConversionUtils (com.kontakt.sdk, not on Maven Central): byte conversions
// used by the SDK classes copied into src/main/java/com/kontakt.
package com.kontakt.sdk.android.common.util

object ConversionUtils {

    /** The byte as an unsigned value, 0..255. */
    @JvmStatic
    fun asInt(value: Byte): Int = value.toInt() and 0xFF

    /** The bytes as one unsigned big-endian number (up to 4 bytes). */
    @JvmStatic
    fun asInt(value: ByteArray): Int {
        require(value.size <= 4) { "Too many bytes for an int: ${value.size}" }
        return value.fold(0) { acc, byte -> (acc shl 8) or asInt(byte) }
    }

    /** Up to [length] bytes of [data] from [start] on (fewer when the data ends first). */
    @JvmStatic
    fun extractSubdata(data: ByteArray, start: Int, length: Int): ByteArray {
        require(start in 0..data.size && length >= 0) { "Bad range $start+$length of ${data.size} bytes" }
        return data.copyOfRange(start, minOf(data.size, start + length))
    }
}
