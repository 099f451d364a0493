/*
 * Lets Gson deserialize RowItem.Competition by handing each JSON object to the Koin-injected
 * CompetitionItemParser, which is resolved lazily on first use.
 */
package it.quanolio.shopping.api.parser.rows.items.competition

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class CompetitionRowItemDeserializer :
    JsonDeserializer<RowItem.Competition>,
    KoinComponent {

    private val parser: CompetitionItemParser by inject()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RowItem.Competition {
        // Only a null element reaches this exception; a non-object element throws inside
        // asJsonObject, and parser failures propagate unchanged.
        return json?.asJsonObject?.let { parser(it) }
            ?: throw Exception("Failed parsing RowItem.Competition")
    }
}
