/*
 * Gson-parsed record of points spent, exposed as a PointsTransaction with its title as
 * description.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Redemption(
    val id: Int,
    val cost: Int,
    val title: String,
    @SerializedName("created_at") override val createdAt: Date,
) : PointsTransaction {
    override val description: String
        get() = title

    /**
     * Negated, so a cost of 50 counts as -50.
     */
    override val value: Int
        get() = -cost
}
