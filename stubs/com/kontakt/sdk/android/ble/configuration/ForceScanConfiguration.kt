// Stand-in for the Kontakt.io SDK's ForceScanConfiguration (com.kontakt.sdk, not on Maven Central):
// a scan cycle restarted after forceScanActivePeriod, pausing forceScanPassivePeriod.
package com.kontakt.sdk.android.ble.configuration

data class ForceScanConfiguration(
    val forceScanActivePeriodMillis: Long,
    val forceScanPassivePeriodMillis: Long
)
