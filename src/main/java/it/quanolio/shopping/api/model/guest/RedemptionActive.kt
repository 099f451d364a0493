/*
 * Gson model of a redemption still in use, holding the reward read from JSON key prize and an
 * optional code as text or image.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.sdk.models.Media

data class RedemptionActive(
    val id: Int,
    val cost: Int,
    val title: String,
    @SerializedName("prize") val reward: RowItem.Reward,
    val deadline: Int?,
    @SerializedName("code_text") val codeText: String?,
    @SerializedName("code_image") val codeImage: Media?,
)
