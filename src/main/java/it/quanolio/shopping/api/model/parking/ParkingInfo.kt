/*
 * Models parking state as two optional parts, active and inactive, and Gson maps their snake_case
 * JSON keys to fields through SerializedName.
 */
package it.quanolio.shopping.api.model.parking

import com.google.gson.annotations.SerializedName

data class ParkingInfo(
    val active: Active? = null,
    val inactive: Inactive? = null,
) {

    /**
     * True when at least one part is set; both null, the default, gives false.
     */
    val hasData: Boolean
        get() {
            return active != null || inactive != null
        }

    data class Active(
        @SerializedName("time_left")
        val timeLeft: String,
        @SerializedName("time_left_subtitle")
        val timeLeftSubtitle: String,
        val price: String,
        @SerializedName("price_subtitle")
        val priceSubtitle: String,
        @SerializedName("payment_info")
        val paymentInfo: String,
    )

    data class Inactive(
        @SerializedName("license_plate")
        val licensePlate: String,
    )
}
