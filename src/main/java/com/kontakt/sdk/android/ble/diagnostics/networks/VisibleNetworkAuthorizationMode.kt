/*
 * Maps the authorization-mode number from a network notification to a named mode. Codes 0 to 7
 * follow the declaration order. Any other value, including a negative one, gives UNKNOWN.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

enum class VisibleNetworkAuthorizationMode {
    OPEN, WEP, WPA_PSK, WPA2_PSK, WPA_WPA2_PSK, WPA2_ENTERPRISE, WPA3_PSK, WPA2_WPA3_PSK, UNKNOWN;

    companion object {
        fun fromInt(value: Int): VisibleNetworkAuthorizationMode {
            return when (value) {
                0 -> OPEN
                1 -> WEP
                2 -> WPA_PSK
                3 -> WPA2_PSK
                4 -> WPA_WPA2_PSK
                5 -> WPA2_ENTERPRISE
                6 -> WPA3_PSK
                7 -> WPA2_WPA3_PSK
                else -> UNKNOWN
            }
        }
    }
}
