/*
 * Status sent once the diagnostic descriptor write has succeeded.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

object Enabled : DiagnosticsFlowStatus()
