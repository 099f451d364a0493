package com.kontakt.sdk.android.ble.diagnostics.report

/**
 * A report containing information about current device diagnostics.
 * After diagnostics mode is enabled, this report can be returned numerous times during connection.
 *
 * @param apiConnection       - whether device is currently connected to API.
 * @param timeSynchronized    - whether device has synchronized it's internal clock with backend.
 * @param connectedToWifi     - whether device has successfully established connection to WiFi network.
 * @param mainNetworkVisible  - whether previously configured main Wifi network is currently visible.
 * @param mainNetworkRssi     - RSSI value of previously configured main Wifi access point.
 * @param fallbackNetworkVisible - whether previously configured fallback network is currently visible.
 * @param fallbackNetworkRssi    - RSSI value of previously configured fallback Wifi access point.
 * @param provisioningDone    - whether provisioning successfully finished.
 */
data class DiagnosticsReport(val apiConnection: Boolean = false,
                             val eventCollectConnection: Boolean = false,
                             val ipAddress: String = "0.0.0.0",
                             val timeSynchronized: Boolean = false,
                             val connectedToWifi: Boolean = false,
                             val connectedToFallbackNetwork: Boolean = false,
                             val mainNetworkVisible: Boolean = false,
                             val mainNetworkRssi: Int = 0,
                             val fallbackNetworkVisible: Boolean = false,
                             val fallbackNetworkRssi: Int = 0,
                             val provisioningDone: Boolean = false)
