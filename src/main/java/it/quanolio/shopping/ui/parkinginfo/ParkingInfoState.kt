/*
 * Immutable snapshot of what the parking info screen renders, defaulting to no button.
 */
package it.quanolio.shopping.ui.parkinginfo

import it.quanolio.shopping.api.model.parking.ParkingInfo

data class ParkingInfoState(
    val showButton: Boolean = false,
    val buttonText: String = "",
    val emptyText: String? = null,
    val parkingInfo: ParkingInfo? = null
)
