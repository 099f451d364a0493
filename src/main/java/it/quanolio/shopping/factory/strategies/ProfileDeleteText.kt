/*
 * Holds profile deletion text, which Gson reads from the consumer_delete_text key.
 */
package it.quanolio.shopping.factory.strategies

import com.google.gson.annotations.SerializedName

data class ProfileDeleteText(
    @SerializedName("consumer_delete_text") val text : String
)
