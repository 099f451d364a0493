/*
 * A parcelable record that pairs a scan id and MAC address with recent RSSI values.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RssiScan(
    val scanId: Int,
    val macAddress: String,
    val lastRssiValues: List<Int>
) : Parcelable
