/*
 * Bundles what is sent to post a message to a conversation, under snake_case JSON keys.
 */
package it.quanolio.shopping.api.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessagePostRequestBody(
    @field:[Expose SerializedName("conversation_id")] val conversationId: Int,
    @field:[Expose SerializedName("content")] val content: String,
    @field:[Expose SerializedName("action")] val action: String
)
