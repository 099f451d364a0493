/*
 * Builds a SearchResult from a JSON object holding an "items" array and a "group" string. The
 * items go through a nested deserializer, and both levels share parseResultType, so a missing or
 * unrecognised type becomes unknown instead of failing.
 */
package it.quanolio.shopping.api.search.deserializer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.util.cache.Serializer
import java.lang.reflect.Type

class SearchResponseDeserializer : JsonDeserializer<SearchResult> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): SearchResult {
        val jsonObject = json.asJsonObject

        val items = jsonObject.get("items").asJsonArray
        // A new Gson is built on each call so that array elements reach SearchResultDeserializer;
        // the supplied context is not used for them.
        val gson =
            GsonBuilder().registerTypeAdapter(SearchSectionItem::class.java,
                SearchResultDeserializer()
            ).create()
        val elements = Serializer.fromJson<List<SearchSectionItem>>(gson, items.toString())

        val group = parseResultType(jsonObject, "group")

        return SearchResult(group, elements)
    }

    inner class SearchResultDeserializer : JsonDeserializer<SearchSectionItem> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): SearchSectionItem {
            val jsonObject = json.asJsonObject
            val id = jsonObject["id"].asInt
            val title = jsonObject["title"].asString
            // An absent or JSON-null thumbnail gives null; "id" and "title" have no such guard and
            // throw when missing.
            val thumbnail = jsonObject["thumbnail"]?.takeUnless { it.isJsonNull }?.asString
            val type = parseResultType(jsonObject, "type")

            return SearchSectionItem(id = id, type, title, thumbnail)
        }
    }

    private fun parseResultType(jsonObject: JsonObject, key: String): SearchResultType {
        return try {
            // Names match case-sensitively: "shops" gives shops, while "Shops" or an absent key
            // lands in the catch.
            SearchResultType.valueOf(jsonObject.get(key).asString)
        } catch (e: Exception) {
            SearchResultType.unknown
        }
    }
}
