/*
 * Builds a RowItem.Activity from one activity JSON object, reading flat fields through the safe
 * getters and the nested thumbnail through a Koin-provided Gson. The external link is screened
 * against the platform web-URL pattern first, so the model holds either an empty link or one that
 * matched.
 */
package it.quanolio.shopping.api.parser.rows.items.activity

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.sentry.Sentry
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.sdk.models.Urls
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class ActivityItemParser : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a Gson binding must be registered before invoke
     * runs.
     */
    val gson : Gson by inject()

    operator fun invoke(jsonObject: JsonObject) : RowItem.Activity {

        // An external link that is not a valid web URL is reported and dropped
        val urlString = jsonObject.getSafeString("external_link")
        // An empty link skips the check; a non-empty one that fails it, such as "not a url",
        // becomes "" after the report.
        val lUrlString =
            if (urlString.isNotEmpty() && !Patterns.WEB_URL.matcher(urlString).matches())
                "".apply {
                    Sentry.captureMessage("string: $urlString is not a valid url")
                } else
                urlString

        return RowItem.Activity(
            id = jsonObject["id"].asInt,
            name = jsonObject.getSafeString("name"),
            cost = jsonObject.getNullableInt("cost"),
            thumbnail = gson.fromJson(jsonObject["thumbnail"], Media::class.java) ?: Media().apply {
                // Gson yields null for a missing or JSON-null thumbnail; this blank Media keeps
                // the field non-null.
                urls = Urls()
            },
            date = jsonObject.getSafeString("formatted_time"),
            externalLink = lUrlString,
            hasSignUp = jsonObject.getSafeBoolean("has_sign_up", false),
            place = jsonObject.getSafeString("place"),
            description = jsonObject.getSafeString("description"),
            isAlreadySignedUp = jsonObject.getSafeBoolean("is_already_signed_up", false)
        )
    }
}
