// Stand-in for the Kontakt.io SDK's IBeaconDevice (com.kontakt.sdk, not on Maven Central): an iBeacon seen by a scan.
package com.kontakt.sdk.android.common.profile

import java.util.UUID

interface IBeaconDevice {
    /**
     * The SDK's IBeaconDevice also reports RSSI, distance and more, while this stub keeps only the
     * iBeacon identifiers.
     */
    val proximityUUID: UUID
    val major: Int
    val minor: Int
}
