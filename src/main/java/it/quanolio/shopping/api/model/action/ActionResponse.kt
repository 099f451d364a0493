/*
 * Describes an action's outcome as Gson reads it, with @SerializedName mapping snake_case JSON
 * keys onto camelCase properties.
 */
package it.quanolio.shopping.api.model.action

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

data class ActionResponse(
    val title: String,
    val message: String,
    val amount: Int,
    val guest: Guest,
    @SerializedName("action_trigger")
    val actionTrigger: ActionTrigger,
    @SerializedName("region_id")
    val regionId: Int? = null,
    @SerializedName("region_name")
    val regionName: String? = null,
    @SerializedName("progress_from")
    val progressFrom: Int? = null)
