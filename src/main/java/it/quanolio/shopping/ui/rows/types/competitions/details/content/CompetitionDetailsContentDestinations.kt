/*
 * Lists the screens the competition details content can move to. Sign-in carries the selected item
 * id and the screen it was opened from, and the browser target carries a URL.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.util.events.AnalyticsEvent

public sealed interface CompetitionDetailsContentDestinations : ScreenDestination {
    public data class SignIn(
        val selectedObjectId: Int,
        val openedFrom: AnalyticsEvent.ScreenEnum,
    ) : CompetitionDetailsContentDestinations

    public data class OpenBrowser(
        val url: String,
    ) : CompetitionDetailsContentDestinations
}
