/*
 * Turns a notification query string or a Uri into a DeepLink, and returns NoDestination when
 * nothing recognized can be parsed. The string overload wraps the payload in a placeholder URL and
 * passes it to the Uri overload. That overload flattens the query into a name-to-value map and
 * scans it for the first key that yields a destination. A failure is logged as non-fatal only when
 * the Uri had a query.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri
import it.quanolio.shopping.domain.common.usecase.error.ILogNonFataUseCase

class DecodeDeeplinkUriUseCase(
    private val logNonFatal: ILogNonFataUseCase
) : IDecodeDeeplinkUriUseCase {

    override operator fun invoke(notificationDeeplink: String): DeepLink {
        // The notification payload is a bare query string; a placeholder base lets Uri parse its parameters.
        val uri = Uri.parse("https://notification.mall-app.example?$notificationDeeplink")
        return invoke(uri)
    }

    override operator fun invoke(deepLinkUri: Uri): DeepLink {
        return try {
            // A parameter name with no value maps to an empty string, which no branch below turns
            // into a destination.
            val queryParams = deepLinkUri.queryParameterNames
                .associateWith { deepLinkUri.getQueryParameter(it) ?: "" }

            // The !! turns a scan with no match into an exception, so the catch below supplies the
            // NoDestination fallback; raw keeps the query text.
            parseDeeplink(queryParams, deepLinkUri.query.orEmpty())!!
        } catch (e: Throwable) {
            // A Uri with no query still falls back to NoDestination, but nothing is logged.
            if (deepLinkUri.query != null) {
                logNonFatal("failed deeplink parsing: $deepLinkUri")
            }
            DeepLink(NoDestination, raw = deepLinkUri.query.orEmpty())
        }
    }

    /**
     * Keys are tried in map iteration order and the first one yielding a destination wins; for
     * example, with "mall=3&shop_id=12" the mall key matches nothing and the scan moves on, then
     * shop_id gives ShopDetails(12) with mallId 3.
     */
    private fun parseDeeplink(queryParams: Map<String, String>, raw: String): DeepLink? {
        var deepLink: DeepLink? = null
        for ((key, value) in queryParams) {
            val deepLinkDestination: DeeplinkDestination? = when (key) {
                "screen" -> when (value) {
                    "home" -> BottomNavDestination.Home
                    "shops" -> BottomNavDestination.Shops
                    "map" -> BottomNavDestination.Map
                    "conversations" -> BottomNavDestination.Conversations
                    "rewards" -> BottomNavDestination.Rewards
                    "more" -> BottomNavDestination.More
                    "visit_us" -> VisitUs
                    "parking" -> Parking
                    "wallet" -> Wallet
                    else -> null
                }
                "shop_id" -> value.toDestinationOrNull { ShopDetails(it) }
                "post_id" -> value.toDestinationOrNull { PostDetails(it) }
                "attempt_id" -> GameAttempt(value)
                "game_id" -> value.toDestinationOrNull { GameDetails(it) }
                "activity_id" -> value.toDestinationOrNull { ActivityDetails(it) }
                "conversation_id" -> value.toDestinationOrNull { ConversationDetails(it) }
                "reward_id" -> value.toDestinationOrNull { RewardDetails(it) }
                "competition_id" -> value.toDestinationOrNull { CompetitionDetails(it) }
                else -> null
            }
            // mall is read from the whole map, so it applies wherever it sits in the query; a
            // non-numeric mall gives a null mallId.
            deepLink = deepLinkDestination?.let { dep ->
                DeepLink(dep, mallId = queryParams["mall"]?.toIntOrNull(), raw = raw)
            }
            // Keys that match no destination leave deepLink null and the loop goes on; the first
            // match ends it.
            when (deepLink) {
                null -> continue
                else -> break
            }
        }
        return deepLink
    }

    /**
     * A non-numeric id such as "12a" yields null instead of throwing, so that key is skipped.
     */
    private fun <T : DetailsScreenDestination> String.toDestinationOrNull(block: (Int) -> T): T? {
        return toIntOrNull()?.let { block(it) }
    }
}
