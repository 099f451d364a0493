/*
 * Models a conversation decoded by Gson, tying its messages to a post and a shop alongside state,
 * type and timing fields.
 */
package it.quanolio.shopping.api.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.sdk.models.Shop
import java.util.Date

/**
 * Every property is a nullable var with a default, so a no-argument constructor exists and any
 * JSON key left out stays null.
 */
class Conversation {
    @Expose
    @SerializedName("created_at")
    var createdAt: Date? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("messages")
    var messages: List<Message>? = null

    @Expose
    @SerializedName("pickup_deadline")
    var pickupDeadline: Date? = null

    @Expose
    @SerializedName("post")
    var post: RowItem.Post? = null

    @Expose
    @SerializedName("shop")
    var shop: Shop? = null

    @Expose
    @SerializedName("state")
    var state: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("updated_at")
    var updatedAt: Date? = null
}
