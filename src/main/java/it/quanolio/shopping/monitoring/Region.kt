package it.quanolio.shopping.monitoring

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.monitoring.beacon.BeaconModel
import java.util.Date
import java.util.UUID

/**
 * A simple model of a region with beacons.
 *
 * If [beacons] is not empty, a [BeaconModel] matches when it is present in [beacons]; [uuid], [major] and [minor]
 * are then ignored.
 *
 * If [beacons] is empty, a [BeaconModel] matches when its [BeaconModel.uuid] equals [uuid] and, where they are set,
 * its [BeaconModel.major] equals [major] and its [BeaconModel.minor] equals [minor].
 */
data class Region(
    val id: Int,
    val name: String,
    @SerializedName("notification_message")
    val notificationMessage: String?,
    val start: Date,
    val stop: Date,
    val uuid: UUID?,
    val major: Int?,
    val minor: Int?,
    val beacons: List<BeaconModel>
) {

    /**
     * Whether the current [Date] is between [start] and [stop]
     */
    val isActive: Boolean
        get() {
            val now = Date()
            // Both bounds are exclusive, so the region is inactive at exactly start or stop.
            return start.before(now) && stop.after(now)
        }

    /**
     * Check if any of the [beacons] in input matches this [Region]
     *
     * @param beacons a list of [BeaconModel] to match
     *
     * @return whether a match occurs
     */
    fun matchesAnyOf(beacons: List<BeaconModel>): Boolean {
        if (this.beacons.any()) {
            return this.beacons.any { beacons.contains(it) }
        }
        // An empty input list never matches.
        for (beaconModel in beacons) {
            // A null major or minor matches any value, but uuid is always compared. For example, a
            // region with uuid U, major 5 and no minor matches (U,5,1) and (U,5,9), but not
            // (U,6,1).
            if (this.uuid == beaconModel.uuid
                && (this.major == null || this.major == beaconModel.major)
                && (this.minor == null || this.minor == beaconModel.minor)
            ) {
                return true
            }
        }
        return false
    }
}
