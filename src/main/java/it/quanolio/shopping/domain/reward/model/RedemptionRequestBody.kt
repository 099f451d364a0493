/*
 * Gson request body naming a reward by id, with an optional screen code.
 */
package it.quanolio.shopping.domain.reward.model

import com.google.gson.annotations.SerializedName

data class RedemptionRequestBody(
    @SerializedName("prize_id")
    val rewardId: Int,
    @SerializedName("screen_code")
    val code: String? = null,
)
