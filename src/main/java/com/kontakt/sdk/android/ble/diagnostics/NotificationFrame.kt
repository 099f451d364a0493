/*
 * Turns a raw notification into a frame: byte 0 is the length, byte 1 the command, and that many
 * payload bytes are extracted from offset 2, so input needs at least two bytes.
 */
package com.kontakt.sdk.android.ble.diagnostics

import com.kontakt.sdk.android.common.util.ConversionUtils

class NotificationFrame(val length: Int, val commandByte: Byte, val payload: ByteArray) {
    companion object {
        fun fromRawBytes(value: ByteArray): NotificationFrame {
            return NotificationFrame(ConversionUtils.asInt(value[0]), value[1], ConversionUtils.extractSubdata(value, 2, ConversionUtils.asInt(value[0])))
        }
    }
}
