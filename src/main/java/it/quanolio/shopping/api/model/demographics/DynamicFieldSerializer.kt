/*
 * Converts DynamicField to and from a Gson JSON object. On reading, Koin-injected parsers rebuild
 * the validation rules and input type from the strings stored under validation and type. On
 * writing, the raw strings are put back, so a round trip keeps them as received.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import it.quanolio.shopping.ui.demographics.parser.InputFieldTypeParser
import it.quanolio.shopping.ui.demographics.parser.ValidationRuleParser
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DynamicFieldSerializer : JsonSerializer<DynamicField>, JsonDeserializer<DynamicField>, KoinComponent {
    private val validationRuleParser by inject<ValidationRuleParser>()
    private val inputTypeParser by inject<InputFieldTypeParser>()

    override fun serialize(
        src: DynamicField,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("key", src.key)
        addProperty("name", src.name)
        addProperty("title", src.title)
        addProperty("description", src.description)
        // A null value is written as JSON null.
        addProperty("value", src.value)
        addProperty("validation", src.validationJson)
        addProperty("type", src.typeJson)
        addProperty("show_help", src.showHelp)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): DynamicField {
        val jsonObject = json.asJsonObject
        // key, name, title, description, validation and type are read with get(...).asString, so
        // each must be present in the input.
        val key = jsonObject.get("key").asString
        val name = jsonObject.get("name").asString
        val title = jsonObject.get("title").asString
        val description = jsonObject.get("description").asString
        // An absent value and a JSON null value both give a null value.
        val value = jsonObject.get("value")?.run { if (isJsonNull) null else asString }
        val validationJson = jsonObject.get("validation").asString
        val validation = validationRuleParser(validationJson)
        val typeJson = jsonObject.get("type").asString
        // show_help is false when it is absent or null.
        val showHelp = jsonObject.get("show_help")?.run { if (isJsonNull) false else asBoolean } ?: false
        // The type parser takes the rules parsed above, so validation has to be parsed before
        // type.
        val type = inputTypeParser(typeJson, validation)

        return DynamicField(
            key = key,
            name = name,
            title = title,
            description = description,
            type = type,
            typeJson = typeJson,
            validation = validation,
            validationJson = validationJson,
            showHelp = showHelp,
            value = value,
        )
    }
}
