/*
 * Holds one tier as parsed by Gson, with the JSON key action_triggers mapped onto actionTriggers.
 */
package it.quanolio.shopping.ui.tiers.model

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

data class TierData(
    val id: Int,
    val name: String,
    val icon: String,
    val description: String,

    @SerializedName("action_triggers")
    val actionTriggers: List<ActionTrigger>
)
