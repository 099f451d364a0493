/*
 * Pairs a post with the analytics screen enum it is associated with.
 */
package it.quanolio.shopping.ui.posts.reservations.models

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.events.AnalyticsEvent

data class PostScreenBundle(
        val post: RowItem.Post,
        val screenEnum: AnalyticsEvent.ScreenEnum
)
