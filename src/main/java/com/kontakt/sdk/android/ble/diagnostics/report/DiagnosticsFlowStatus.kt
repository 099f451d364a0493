/*
 * Closed set of progress states reported to a diagnostics listener.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

sealed class DiagnosticsFlowStatus
