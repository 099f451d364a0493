/*
 * Holds a numeric code, status text and sentTo, read from the sent_to key.
 */
package it.quanolio.shopping.api.model.auth

import com.google.gson.annotations.SerializedName

data class VerifyRequestResponse(
    val code: Int,
    val status: String,
    @SerializedName("sent_to") val sentTo: String
)
