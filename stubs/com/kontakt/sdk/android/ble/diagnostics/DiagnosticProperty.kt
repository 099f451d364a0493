// Stand-in for the Kontakt.io SDK's DiagnosticProperty (com.kontakt.sdk, not on Maven Central): one value of a
// diagnostics report, identified by the command byte of the notification frames that carry it.
package com.kontakt.sdk.android.ble.diagnostics

import com.kontakt.sdk.android.ble.diagnostics.report.DiagnosticsReport

interface DiagnosticProperty {
    val command: Byte

    fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator)

    fun modifyReport(report: DiagnosticsReport): DiagnosticsReport
}
