/*
 * Supplies the default UI choices. Shop lists use the alphabetical view type, and the reward list
 * header is delegated to PointsAndIcon.configHeader on the given toolbar and listener, whose
 * TextView is returned. The class is open, so subclasses can override either choice.
 */
package it.quanolio.shopping.factory.strategies.ui

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.factory.strategies.ui.uistrategy.UIStrategy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.shops.ShopListViewType
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.prize.PointsAndIcon
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

open class DefaultUiStrategy : UIStrategy {

    override val shopListViewType: ShopListViewType get() = ShopListViewType.SHOPS_ALPHABETICAL

    override fun configRewardListHeader(
        prizeToolbar: CenteredTopBar.CenteredToolbar,
        listener: View.OnClickListener
    ): TextView = PointsAndIcon().configHeader(prizeToolbar, listener)
}
