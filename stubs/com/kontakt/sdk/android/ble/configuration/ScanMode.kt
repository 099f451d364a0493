// Stand-in for the Kontakt.io SDK's ScanMode (com.kontakt.sdk, not on Maven Central).
package com.kontakt.sdk.android.ble.configuration

enum class ScanMode {
    LOW_LATENCY
}
