/*
 * Events the header view sends to its presenter; only `SearchClicked` carries data, the screen to
 * log.
 */
package it.quanolio.shopping.ui.home.top.content_header

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class HomeContentHeaderEvents {
    object ViewCreated : HomeContentHeaderEvents()

    object SelectMallClicked : HomeContentHeaderEvents()

    data class SearchClicked constructor(val screen: AnalyticsEvent.ScreenEnum)
        : HomeContentHeaderEvents()
}
