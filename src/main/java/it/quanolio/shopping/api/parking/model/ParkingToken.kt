package it.quanolio.shopping.api.parking.model

/**
 * The tokens of the parking web app (`parking/v1/token`).
 */
data class ParkingToken(
    val access: String,
    val refresh: String
)
