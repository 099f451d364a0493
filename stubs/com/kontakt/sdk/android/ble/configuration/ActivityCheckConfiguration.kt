// Stand-in for the Kontakt.io SDK's ActivityCheckConfiguration (com.kontakt.sdk, not on Maven Central):
// a device unseen for inactivityTimeout is lost; the check runs every checkPeriod.
package com.kontakt.sdk.android.ble.configuration

class ActivityCheckConfiguration private constructor(
    val inactivityTimeoutMillis: Long,
    val checkPeriodMillis: Long
) {

    companion object {
        @JvmStatic
        fun create(inactivityTimeoutMillis: Long, checkPeriodMillis: Long): ActivityCheckConfiguration {
            require(checkPeriodMillis > 0 && inactivityTimeoutMillis >= checkPeriodMillis) {
                "The inactivity timeout must be at least the (positive) check period"
            }
            return ActivityCheckConfiguration(inactivityTimeoutMillis, checkPeriodMillis)
        }
    }
}
