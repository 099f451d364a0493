// Stand-in for the Kontakt.io SDK's IBeaconRegion (com.kontakt.sdk, not on Maven Central): the region a scan reports in.
package com.kontakt.sdk.android.common.profile

interface IBeaconRegion {
    /**
     * The SDK's IBeaconRegion also holds a proximity UUID, major and minor, while this stub has
     * only the identifier.
     */
    val identifier: String
}
