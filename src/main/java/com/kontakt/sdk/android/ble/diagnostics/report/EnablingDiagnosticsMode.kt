/*
 * Status sent before the diagnostics enable command is written.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

object EnablingDiagnosticsMode : DiagnosticsFlowStatus()
