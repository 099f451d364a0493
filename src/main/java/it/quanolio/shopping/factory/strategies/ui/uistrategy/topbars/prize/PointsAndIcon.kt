/*
 * Inflates an icon-and-points header into a prize toolbar's start slot and returns its balance
 * text view, so the caller fills in the points value.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.prize

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

class PointsAndIcon {

  /**
   * Layouts used:
   * * [R.layout.reward_header_icon_and_points]
   */
  fun configHeader(prizeToolbar: CenteredTopBar.CenteredToolbar, listener: View.OnClickListener): TextView {
    val inflater = LayoutInflater.from(prizeToolbar.context)
    // Passing the toolbar as parent with attachToRoot false applies its layout params without
    // adding the view; setCustomStartView attaches it.
    val headerView =
        inflater.inflate(
            R.layout.reward_header_icon_and_points,
            prizeToolbar,
            false
        )
    headerView.findViewById<RelativeLayout>(R.id.toolbarCustomContent).setOnClickListener(listener)
    prizeToolbar.setCustomStartView(headerView)
    return headerView.findViewById(R.id.rewards_custom_appbar_coins_balance_value)
  }
}
