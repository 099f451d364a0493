/*
 * Maps a guest profile from JSON, with a points balance, an optional tier and nullable lists of
 * actions, redemptions and vouchers.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName

/**
 * Only id, balance and the three Boolean flags are non-nullable; the other fields may be null.
 */
data class Guest(
    val id: Int,
    val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("should_consent") val shouldConsent: Boolean,
    @SerializedName("allow_third_party_data") val allowThirdPartyData: Boolean,
    val balance: Int,
    val tier: Tier?,
    val actions: List<Action>?,
    val redemptions: List<Redemption>?,
    val vouchers: List<Voucher>?,
    @SerializedName("shadow_profile") val shadowProfile: Boolean,
    @SerializedName("external_id") val externalId: String?
)
