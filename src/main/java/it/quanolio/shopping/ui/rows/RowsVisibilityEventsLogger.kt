/*
 * Declares logging for when a row item starts being viewed and when viewing stops, with screen and
 * row given at stop.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.events.AnalyticsEvent

interface RowsVisibilityEventsLogger {
    fun logStartView(item: RowItem)
    fun logStopView(screen: AnalyticsEvent.ScreenEnum, item: RowItem, row: Row)
}
