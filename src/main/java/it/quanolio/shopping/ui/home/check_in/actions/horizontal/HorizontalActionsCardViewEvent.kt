/*
 * Describes user actions on the card; item indices are positions in the Success list, which the
 * view model resolves against its loaded triggers.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class HorizontalActionsCardViewEvent {
    object TryAgainClicked : HorizontalActionsCardViewEvent()
    data class ItemClicked(
        val itemIndex: Int,
        val screen: AnalyticsEvent.ScreenEnum
    ) : HorizontalActionsCardViewEvent()
    data class InfoClicked(
        val itemIndex: Int
    ) : HorizontalActionsCardViewEvent()
}
