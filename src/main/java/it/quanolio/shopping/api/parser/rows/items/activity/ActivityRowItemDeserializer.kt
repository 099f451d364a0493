/*
 * Adapts ActivityItemParser to Gson's JsonDeserializer so Gson can build RowItem.Activity values,
 * handing all field mapping to the Koin-injected parser.
 */
package it.quanolio.shopping.api.parser.rows.items.activity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class ActivityRowItemDeserializer :
    JsonDeserializer<RowItem.Activity>,
    KoinComponent {

    private val parser : ActivityItemParser by inject()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ) : RowItem.Activity {
        // A null element ends in this exception; a non-object element throws earlier inside
        // asJsonObject.
        return json?.asJsonObject?.let { parser(it) }
            ?: throw Exception("Failed parsing RowItem.Activity")
    }
}
