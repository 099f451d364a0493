// Stand-in for the Kontakt.io SDK's DiagnosticsListener (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.ble.diagnostics

interface DiagnosticsListener {
    fun onError(message: String)
}
