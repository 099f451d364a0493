/*
 * UiEvent types emitted by the shop list screen. OnCreate carries the intent's row id and title,
 * OnStop the row type and id, and ShopClicked and ShopFollowClicked wrap the chosen Shop.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class FollowMoreShopsEvents : UiEvent {
    data class OnCreate(
        val rowId: Int,
        val rowTitle: String
    ) : FollowMoreShopsEvents()

    data class OnStop(
        val rowType: RowType,
        val rowId: Int
    ) : FollowMoreShopsEvents()

    object SearchClicked : FollowMoreShopsEvents()
    object CloseClicked : FollowMoreShopsEvents()
    data class ShopClicked(val shop: Shop) : FollowMoreShopsEvents()
    data class ShopFollowClicked(val shop: Shop) : FollowMoreShopsEvents()
}
