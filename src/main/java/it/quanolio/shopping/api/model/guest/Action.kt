/*
 * Maps one guest action from JSON and exposes it as a points transaction, with the subject text as
 * its description.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Action(
    val id: Int,
    @SerializedName("action_type")
    val actionType: Int,
    override val value: Int,
    @SerializedName("subject_id")
    val subjectId: Int?,
    @SerializedName("subject_name")
    val subjectName: String?,
    @SerializedName("subject_text")
    val subjectText: String,
    @SerializedName("created_at")
    override val createdAt: Date,
) : PointsTransaction {
    /**
     * Reads from subjectText, which is non-null, unlike subjectName and subjectId, which may be
     * absent.
     */
    override val description: String
        get() = subjectText
}
