/*
 * Declares start and stop hooks for a whole screen and for single list items; the contravariant
 * type parameter means implementations only consume items.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent

interface IViperListEventsLogger<in DataType> {
  fun startScreen(screen: AnalyticsEvent.ScreenEnum)
  fun startView(item: DataType)
  fun stopScreen(screen: VerticalListScreen)
  fun stopView(item: DataType, screen: AnalyticsEvent.ScreenEnum)
}
