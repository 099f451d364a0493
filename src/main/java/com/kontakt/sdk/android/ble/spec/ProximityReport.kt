package com.kontakt.sdk.android.ble.spec

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data object representing proximity report
 */
@Parcelize
data class ProximityReport(
    /** Reported device MAC address */
    val mac: String,
    /** Distance to the reported device, in centimeters */
    val distanceCm: Int,
    /** Accuracy of provided distance */
    val accuracy: Int
) : Parcelable
