/*
 * Models an API error payload, parsed from JSON through ErrorResponseDeserializer. fromJson
 * returns null instead of throwing on malformed input.
 */
package it.quanolio.shopping.api.errors

import com.google.gson.GsonBuilder

data class ErrorResponse(
    val code: String,
    val formattedMessage: String? = null,
    val message: List<Message>? = null,
) {
    data class Message(
        val key: String,
        val messages: List<String>,
    )

    companion object {
        fun fromJson(json: String?): ErrorResponse? =
            kotlin
                .runCatching {
                    return GsonBuilder()
                        .registerTypeAdapter(ErrorResponse::class.java, ErrorResponseDeserializer())
                        .create()
                        .fromJson(json ?: "", ErrorResponse::class.java)
                }.getOrNull()
    }
}
