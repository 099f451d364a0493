/*
 * Forwards beacon sightings to the events logger, but only for beacons that match the tracking
 * region from AppStrategiesFactory.instance. A discovered beacon starts a view and a lost beacon
 * stops one. Ending the scan stops every open view without a region check.
 */
package it.quanolio.shopping.monitoring.beacon

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.util.events.IEventsLogger

class BeaconsTracker(private val eventsLogger: IEventsLogger) : IBeaconsTracker {

    // The beacon must match the tracking region's UUID, and its major when the region defines one.
    private fun isInTrackingRegion(model: BeaconModel): Boolean {
        // The region holds its uuid as a string, so the beacon's UUID is turned into a string and
        // compared ignoring case; the region is read again on each call.
        return AppStrategiesFactory.instance
            .trackingRegion
            .let { region ->
                region.uuid.equals(model.uuid.toString(), ignoreCase = true) &&
                (region.major == null || region.major == model.major)
            }
    }

    override fun notifyBeaconDiscovered(beacon: BeaconModel) {
        if (isInTrackingRegion(beacon)) {
            eventsLogger.startBeaconView(beacon)
        }
    }

    override fun notifyBeaconLost(beacon: BeaconModel) {
        if (isInTrackingRegion(beacon)) {
            eventsLogger.stopBeaconView(beacon)
        }
    }

    override fun notifyScanningStopped() {
        eventsLogger.stopAllBeaconViews()
    }
}
