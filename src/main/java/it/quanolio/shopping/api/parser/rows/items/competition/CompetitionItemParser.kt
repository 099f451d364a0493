/*
 * Builds a RowItem.Competition from one competition JSON object in the same way as the activity
 * parser: safe getters for flat fields, a Koin-provided Gson for the thumbnail, and a web-URL
 * check on the external link. Unlike the activity parser, cost is read directly with asInt, so it
 * must be present and numeric.
 */
package it.quanolio.shopping.api.parser.rows.items.competition

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.sentry.Sentry
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Urls
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class CompetitionItemParser : KoinComponent {

    val gson: Gson by inject()

    operator fun invoke(jsonObject: JsonObject): RowItem.Competition {

        // An external link that is not a valid web URL is reported and dropped
        val urlString = jsonObject.getSafeString("external_link")
        // Empty links pass through; a non-empty link failing the pattern is reported to Sentry and
        // replaced by "".
        val lUrlString =
            if (urlString.isNotEmpty() && !Patterns.WEB_URL.matcher(urlString).matches())
                "".apply {
                    Sentry.captureMessage("string: $urlString is not a valid url")
                }
            else
                urlString

        return RowItem.Competition(
            id = jsonObject["id"].asInt,
            name = jsonObject.getSafeString("name"),
            description = jsonObject.getSafeString("description"),
            thumbnail = gson.fromJson(jsonObject["thumbnail"], Media::class.java) ?: Media().apply {
                // Fallback when Gson returns null for a missing or JSON-null thumbnail, so the
                // field is never null.
                urls = Urls()
            },
            cost = jsonObject["cost"].asInt,
            expires = jsonObject.getSafeString("expires"),
            hasParticipated = jsonObject.getSafeBoolean("has_participated", false),
            externalLink = lUrlString
        )
    }
}
