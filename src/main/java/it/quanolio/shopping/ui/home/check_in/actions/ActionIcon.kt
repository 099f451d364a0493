/*
 * Maps each icon key that Gson reads from JSON to the drawable resource shown for an action.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.R

enum class ActionIcon(@DrawableRes val iconRes: Int) {
    @SerializedName("scan_qr")
    SCAN_QR(R.drawable.scan_qr),
    @SerializedName("mall")
    MALL(R.drawable.mall),
    @SerializedName("flag")
    FLAG(R.drawable.flag),
    /**
     * PROFILE uses the user_icon drawable, while every other constant's drawable shares its JSON
     * key.
     */
    @SerializedName("profile")
    PROFILE(R.drawable.user_icon),
    @SerializedName("follow_shops")
    FOLLOW_SHOPS(R.drawable.follow_shops)
}
