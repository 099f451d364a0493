/*
 * Bridges Gson and the Row model: decoding hands each JSON object to a RowsParser that Koin
 * supplies lazily, and encoding hands the value back to the Gson context.
 */
package it.quanolio.shopping.api.parser.rows

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import it.quanolio.shopping.api.model.rows.Row
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RowsItemSerializer : JsonDeserializer<Row>, JsonSerializer<Row>, KoinComponent {

    private val parser: RowsParser by inject()

    /**
     * A null element returns Row.Unknown early, and a null result from the parser also becomes
     * Row.Unknown.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Row { return parser(
        json?.asJsonObject ?: // default parse item
        return Row.Unknown
    ) ?: Row.Unknown }

    /**
     * Throws only when no context is given.
     */
    override fun serialize(
        src: Row?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = context?.serialize(src) ?: throw JsonParseException("Row serialization error")
}
