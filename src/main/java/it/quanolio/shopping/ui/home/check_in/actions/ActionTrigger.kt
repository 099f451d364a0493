/*
 * Gson-mapped description of one action the user can take, with its points, icon, trigger kind and
 * completion state.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.rows.RowItem

/**
 * Some JSON keys differ from the property names: points goes to value, field to demographicField
 * and prize to reward. The last five properties are nullable and default to null when built in
 * code.
 */
data class ActionTrigger(
    @SerializedName("title") val title: String,
    @SerializedName("points") val value: Int?,
    @SerializedName("icon") val icon: ActionIcon,
    @SerializedName("trigger_type") val type: TriggerType,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("goal") val goal: Int? = null,
    @SerializedName("field") val demographicField: DynamicField? = null,
    @SerializedName("information") val information: String? = null,
    @SerializedName("prize") val reward: RowItem.Reward? = null
)
