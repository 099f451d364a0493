/*
 * Keeps the time-synchronization flag that a diagnostic notification with command byte 4 reports,
 * and copies it into the report's timeSynchronized field. Until setValue runs, modifyReport writes
 * false.
 */
package com.kontakt.sdk.android.ble.diagnostics

import android.util.Log
import com.kontakt.sdk.android.ble.diagnostics.report.DiagnosticsReport
import com.kontakt.sdk.android.common.util.ConversionUtils

class TimeSynchronization : DiagnosticProperty {

    var timeSynchronization: Boolean = false

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Any payload value other than 1 gives false.
        timeSynchronization = ConversionUtils.asInt(value.payload) == 1
        Log.d(TimeSynchronization::class.java.simpleName, "Set timeSynchronization to $timeSynchronization")
    }

    override fun modifyReport(report: DiagnosticsReport): DiagnosticsReport {
        return report.copy(timeSynchronized = timeSynchronization)
    }

    override val command: Byte
        get() = 4
}
