/*
 * Identifies a beacon by its UUID, major and minor values.
 */
package it.quanolio.shopping.monitoring.beacon

import java.util.UUID

data class BeaconModel(
    val uuid: UUID,
    val major: Int,
    val minor: Int,
)
