/*
 * Closed set of places the activity details content can navigate to, each carrying the data that
 * destination needs.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed interface ActivityDetailsContentDestinations : ScreenDestination {
    data class SignIn(
        val selectedObjectId: Int,
        val openedFrom: AnalyticsEvent.ScreenEnum
    ) : ActivityDetailsContentDestinations

    /**
     * Holds the raw address string; nothing here checks its format.
     */
    data class OpenBrowser(
        val url: String
    ) : ActivityDetailsContentDestinations
}
