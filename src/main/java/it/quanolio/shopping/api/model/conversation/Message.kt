/*
 * Represents one read-only conversation message decoded by Gson, with its sender type, action and
 * linked post.
 */
package it.quanolio.shopping.api.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.rows.RowItem
import java.util.Date

/**
 * The field use-site target puts each annotation on the backing field, which Gson reads, rather
 * than on the constructor parameter.
 */
data class Message(
    @field:[Expose SerializedName("type")] val type: String,
    @field:[Expose SerializedName("id")] val id: Int,
    @field:[Expose SerializedName("content")] val content: String,
    @field:[Expose SerializedName("action")] val action: String,
    @field:[Expose SerializedName("sender_type")] val senderType: String,
    @field:[Expose SerializedName("created_at")] val createdAt: Date,
    @field:[Expose SerializedName("updated_at")] val updatedAt: Date,
    @field:[Expose SerializedName("post")] val post: RowItem.Post
)
