/*
 * Contract for a UI strategy: it chooses the shop list layout and sets up the reward list header
 * on a centered toolbar.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.factory.strategies.ui.uistrategy.shops.ShopListViewType
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

interface UIStrategy {
    val shopListViewType: ShopListViewType

    fun configRewardListHeader(
        toolbar: CenteredTopBar.CenteredToolbar, onClickListener: View.OnClickListener
    ): TextView?
}
