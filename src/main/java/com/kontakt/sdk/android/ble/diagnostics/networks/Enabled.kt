/*
 * Status sent after the diagnostic descriptor write succeeds.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

object Enabled : NetworksFlowStatus()
