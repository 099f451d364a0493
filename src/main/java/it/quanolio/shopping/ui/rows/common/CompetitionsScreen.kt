/*
 * Parcelable see-all screen that keeps its opening row type and reports the COMPETITIONS analytics
 * screen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompetitionsScreen(
    override val openedFrom: RowType,
) : RowSeeAllScreen(openedFrom, AnalyticsEvent.ScreenEnum.COMPETITIONS)
