/*
 * Reads the object nested under the top-level "error" key. A missing "error" object or "code"
 * makes the result null. "formatted_message" and "message" are optional and become null when
 * absent or the wrong shape. "message" maps each key to an array of strings, so
 * {"email":["invalid"]} becomes Message("email", ["invalid"]).
 */
package it.quanolio.shopping.api.errors

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ErrorResponseDeserializer : JsonDeserializer<ErrorResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ErrorResponse? {
        return kotlin
            .runCatching {
                val errorJson = json.asJsonObject.getAsJsonObject("error")
                ErrorResponse(
                    code = errorJson["code"].asString,
                    formattedMessage = try {
                        // get returns null for a missing key, so asString throws and the catch
                        // turns the field into null.
                        errorJson.get("formatted_message").asString
                    } catch (e: Exception) {
                        null
                    },
                    message = errorJson
                        .runCatching {
                            get("message").asJsonObject.entrySet().map { (key, messagesJson) ->
                                ErrorResponse.Message(key, messagesJson.asJsonArray.map { it.asString })
                            }
                        }.getOrNull(),
                )
            }.getOrNull()
    }
}
