/*
 * Adapts PostItemParser to Gson's JsonDeserializer so Gson can produce RowItem.Post values.
 */
package it.quanolio.shopping.api.parser.rows.items.post

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

internal class PostRowItemDeserializer : JsonDeserializer<RowItem.Post>, KoinComponent {

    /**
     * Resolved through Koin on first access.
     */
    private val parser: PostItemParser by inject()
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext? ): RowItem.Post {
        // A Kotlin null element reaches the custom exception. A non-object element instead makes
        // asJsonObject throw its own exception first.
        return element?.asJsonObject?.let { parser.invoke(it) } ?: throw Exception("Failed parsing RowItem.Post")
    }
}
