/*
 * Converts one JSON object into a RowItem.Reward. Most fields are read through the JsonObject
 * helpers, and the categories list and thumbnail are handed to a Gson that Koin injects lazily.
 * Fields fail in different ways: categories falls back to an empty list, id and cost throw when
 * absent, and the two booleans default to false.
 */
package it.quanolio.shopping.api.parser.rows.items.reward

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Urls
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

internal class RewardItemParser : KoinComponent {

    val gson: Gson by inject()
    /**
     * Built once per parser instance. The TypeToken subclass keeps the String element type that
     * erasure would otherwise drop.
     */
    private val categoriesListType: Type = object : TypeToken<List<String>>() {}.type


    operator fun invoke(jsonObject: JsonObject): RowItem.Reward {

        val id = jsonObject["id"].asInt
        // Any exception while mapping categories falls back to an empty list, for example a string
        // "x" where an array is expected, so one bad field does not fail the whole reward.
        val categories = try {
            gson.fromJson<List<String>>(jsonObject["categories"], categoriesListType)
        } catch (e: Exception) {
            listOf()
        }
        val exclusive = jsonObject.getSafeBoolean("exclusive", false)
        val name = jsonObject.getSafeString("name")
        // An absent or JSON-null thumbnail makes Gson return null, which becomes a Media with an
        // empty Urls.
        val thumb = gson.fromJson(jsonObject["thumbnail"], Media::class.java) ?: Media().apply {
            urls = Urls()
        }

        val info = jsonObject.getSafeString("info")
        // Unlike the helper-read fields, cost has no fallback.
        val cost = jsonObject["cost"].asInt
        val unavailable = jsonObject.getSafeString("unavailable")
        val description = jsonObject.getSafeString("description")
        val redeemType = jsonObject.getSafeString("redeem_type")
        val limits = jsonObject.getSafeString("limits")
        val userCanRedeem = jsonObject.getSafeBoolean("user_can_redeem", false)
        val warning = jsonObject.getSafeString("warning")
        val error_message = jsonObject.getSafeString("error_message")
        val help_text = jsonObject.getSafeString("help_text")
        val redemption_message = jsonObject.getSafeString("redemption_message")

        return RowItem.Reward(
            id = id,
            categories = categories,
            isExclusive = exclusive,
            name = name,
            cost = cost,
            info = info,
            thumbnail = thumb,
            unavailable = unavailable,
            description = description,
            redeemType = redeemType,
            limits = limits,
            userCanRedeem = userCanRedeem,
            warning = warning,
            errorMessage = error_message,
            helpText = help_text,
            redemptionMessage = redemption_message
        )
    }

}
