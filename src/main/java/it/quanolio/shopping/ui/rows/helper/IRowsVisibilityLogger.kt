/*
 * Declares the setup call that connects a home tab's visibility and lifecycle event source to a
 * rows visibility logger for one analytics screen.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.HomeTabVisibilityEventsSource
import it.quanolio.shopping.ui.rows.RowsVisibilityEventsLogger
import it.quanolio.shopping.util.events.AnalyticsEvent

interface IRowsVisibilityLogger {

  fun initVisibilityLogger(
    source: HomeTabVisibilityEventsSource,
    eventLogger: RowsVisibilityEventsLogger,
    screen: AnalyticsEvent.ScreenEnum
  )
}
