/*
 * Closed set of parking-info navigation targets: a singleton Close, and AddLicensePlate, which
 * carries a dynamicField string and an analytics screen value.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed interface ParkingInfoDestinations : ScreenDestination {

    object Close : ParkingInfoDestinations
    data class AddLicensePlate(
        val dynamicField: String,
        val screenEnum: AnalyticsEvent.ScreenEnum
    ) : ParkingInfoDestinations
}
