/*
 * One scanned network: its converted signal strength, its authorization mode and its SSID text.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

data class VisibleNetwork(val rssi: Int, val authorizationMode: VisibleNetworkAuthorizationMode, val ssid: String)
