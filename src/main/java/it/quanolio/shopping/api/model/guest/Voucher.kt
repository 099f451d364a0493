/*
 * Gson model of a voucher; its icon key is mapped to a drawable resource, and time, location,
 * expiry and warning may be null.
 */
package it.quanolio.shopping.api.model.guest

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.R
import it.quanolio.shopping.sdk.models.Media

data class Voucher(
    val id: String,
    val name: String,
    val description: String,
    @SerializedName("voucher_type") val type: String,
    val icon: String,
    val image: Media,
    val time: String?,
    val location: String?,
    val expires: String?,
    val warning: String?,
) {
    @DrawableRes
    fun getIconDrawable(): Int {
        // Any key not matched here falls back to the same drawable as REWARD.
        return when (icon) {
            "GIFT" -> R.drawable.ic_gift_voucher
            "REWARD" -> R.drawable.icon_point_history
            "EVENT" -> R.drawable.ic_event_voucher
            else -> R.drawable.icon_point_history
        }
    }
}
