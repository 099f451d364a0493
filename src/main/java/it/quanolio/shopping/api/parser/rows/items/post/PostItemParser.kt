/*
 * Turns one JSON object into a RowItem.Post and passes the values to the constructor by name.
 * Scalar fields come from the JsonObject helpers, and the thumbnail is mapped by a Gson instance
 * that Koin supplies lazily on first use.
 */
package it.quanolio.shopping.api.parser.rows.items.post

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Urls
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PostItemParser : KoinComponent {
    val gson: Gson by inject()
    operator fun invoke(jsonObject: JsonObject): RowItem.Post {
        // asInt on an absent id throws, so each post must carry an integer id.
        val id = jsonObject["id"].asInt
        val name = jsonObject.getSafeString("name")
        // Gson returns null for an absent or JSON-null thumbnail, and that null is replaced by a
        // Media holding an empty Urls.
        val thumbnail = gson.fromJson(jsonObject["thumbnail"], Media::class.java) ?: Media().apply {
            urls = Urls()
        }
        val label = jsonObject.getSafeString("label")
        val shopId = jsonObject.getNullableInt("shop_id")

        val expires = jsonObject.getSafeString("expires")
        val pricingPrimary = jsonObject.getSafeString("pricing_primary")
        val pricingSecondary = jsonObject.getSafeString("pricing_secondary")

        val author = jsonObject.getSafeString("author")
        val parameters = jsonObject.getSafeString("parameters")
        // Only updatedAt passes an explicit default here; the other strings rely on the helper's
        // own default.
        val updatedAt = jsonObject.getSafeString("updated_at", "")
        return RowItem.Post(
            id = id,
            name = name,
            thumbnail = thumbnail,
            label = label,
            shopId = shopId,
            pricingPrimary = pricingPrimary,
            pricingSecondary = pricingSecondary,
            expires = expires,
            author = author,
            parameters = parameters,
            updatedAt = updatedAt
        )
    }

}
