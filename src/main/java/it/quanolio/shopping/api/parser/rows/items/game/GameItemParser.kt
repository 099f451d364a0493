/*
 * Turns one game entry of a row JSON object into a RowItem.Game, reading each field and passing
 * them positionally to its constructor; Gson maps the nested thumbnail and rewards.
 */
package it.quanolio.shopping.api.parser.rows.items.game

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getNullableString
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Urls
import org.koin.core.component.KoinComponent

internal class GameItemParser(private val gson: Gson) :
    KoinComponent {

    operator fun invoke(jsonObject: JsonObject): RowItem.Game {
        // Read without a helper, so an absent or non-numeric id throws rather than defaulting.
        val id = jsonObject["id"].asInt
        val title = jsonObject.getSafeString("title")
        // Gson yields null for a missing thumbnail, so a default Media with default Urls stands
        // in.
        val thumbnail = gson.fromJson(jsonObject["thumbnail"], Media::class.java) ?: Media().apply {
            urls = Urls()
        }
        val label = jsonObject.getSafeString("label")
        val expires = jsonObject.getSafeString("expires")
        val description = jsonObject.getSafeString("description")
        // The TypeToken keeps the list element type that erasure would drop, so Gson builds Reward
        // objects.
        val rewardsType =
            object : TypeToken<List<RowItem.Reward?>?>() {}.type
        val rewards: List<RowItem.Reward>? = gson.fromJson(jsonObject["rewards"], rewardsType)
        val cost = jsonObject.getNullableInt("cost")
        val cantRedeemMessage = jsonObject.getNullableString("cant_redeem_message")
        // Arguments are positional: thumbnail precedes title, and description precedes expires.
        return RowItem.Game(
            id,
            thumbnail,
            title,
            label,
            description,
            expires,
            rewards,
            cost,
            cantRedeemMessage
        )
    }
}
