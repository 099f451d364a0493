/*
 * Holds a rewards list payload: a description and the rewards, which Gson reads from the JSON key
 * prizes.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.api.model.rows.RowItem

data class RewardsListResponse(

        val description: String,

        @SerializedName("prizes")
        val items: List<RowItem.Reward>

)
