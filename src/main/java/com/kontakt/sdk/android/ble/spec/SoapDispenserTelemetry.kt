/*
 * Carries one soap dispenser telemetry reading as a parcelable data class, with its counters, a
 * set of status flags and its configuration, all parceled by the Parcelize plugin.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcelable
import java.util.EnumSet
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoapDispenserTelemetry(
    val serialNumber: Int,
    val charge: Int,
    val activationsInThousands: Int,
    val activationsExact: Int,
    val refillsInThirties: Int,
    val status: EnumSet<DispenserStatus>,
    val config: DispenserConfiguration,
    val dispenseBreakDurationS: Int,
    val distributorCode: Int
) : Parcelable
