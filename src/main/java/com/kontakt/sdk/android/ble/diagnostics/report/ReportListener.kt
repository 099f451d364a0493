/*
 * Receives finished diagnostics reports and flow status changes in addition to the base
 * diagnostics callbacks.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.DiagnosticsListener

interface ReportListener : DiagnosticsListener {

    fun onDiagnosticsReport(report: DiagnosticsReport)

    fun onEvent(status: DiagnosticsFlowStatus)
}
