// Stand-in for the scan settings of the Kontakt.io SDK's ProximityManager.configuration()
// (com.kontakt.sdk, not on Maven Central): each setter keeps its value and returns the configuration.
package com.kontakt.sdk.android.ble.manager

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration
import com.kontakt.sdk.android.ble.configuration.ScanMode
import com.kontakt.sdk.android.ble.configuration.ScanPeriod
import com.kontakt.sdk.android.ble.rssi.RssiCalculator

class ScanConfiguration internal constructor() {

    var scanMode: ScanMode? = null
        private set
    var scanPeriod: ScanPeriod? = null
        private set
    var activityCheckConfiguration: ActivityCheckConfiguration? = null
        private set
    var forceScanConfiguration: ForceScanConfiguration? = null
        private set
    var rssiCalculator: RssiCalculator? = null
        private set
    var monitoringEnabled: Boolean = false
        private set
    var monitoringSyncIntervalSeconds: Int = 0
        private set

    fun scanMode(mode: ScanMode) = apply { scanMode = mode }

    fun scanPeriod(period: ScanPeriod) = apply { scanPeriod = period }

    fun activityCheckConfiguration(configuration: ActivityCheckConfiguration) =
        apply { activityCheckConfiguration = configuration }

    fun forceScanConfiguration(configuration: ForceScanConfiguration) =
        apply { forceScanConfiguration = configuration }

    fun rssiCalculator(calculator: RssiCalculator) = apply { rssiCalculator = calculator }

    fun monitoringEnabled(enabled: Boolean) = apply { monitoringEnabled = enabled }

    fun monitoringSyncInterval(seconds: Int) = apply {
        require(seconds > 0) { "Monitoring sync interval must be positive" }
        monitoringSyncIntervalSeconds = seconds
    }
}
