/*
 * Pairs a see-all screen with its source row and passes its analytics screen up to
 * VerticalListScreen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class RowSeeAllScreen(
    open val openedFrom: RowType,
    private val se: AnalyticsEvent.ScreenEnum
) : VerticalListScreen(se)
