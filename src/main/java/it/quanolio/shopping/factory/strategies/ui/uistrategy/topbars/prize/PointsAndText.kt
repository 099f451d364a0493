/*
 * Inflates a points-and-text header into a prize toolbar's start slot, sets its fixed label to the
 * non-counted plural of points, and returns the balance text view for the caller to update.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.prize

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar

class PointsAndText {

  /**
   * Layouts used:
   * * [R.layout.reward_header_points_and_text]
   */
  @SuppressLint("SetTextI18n")
  fun configHeader(prizeToolbar: CenteredTopBar.CenteredToolbar, listener: View.OnClickListener): TextView {
    val inflater = LayoutInflater.from(prizeToolbar.context)
    val headerView =
        inflater.inflate(
            R.layout.reward_header_points_and_text,
            prizeToolbar,
            false
        )
    headerView.findViewById<RelativeLayout>(R.id.toolbarCustomContent).setOnClickListener(listener)

    // The leading space is joined by hand, and that literal concatenation is what the SetTextI18n
    // suppression covers.
    val text = " " + Plural.points(PluralType.NonCounted())
    headerView.findViewById<TextView>(R.id.tv_points_label).text = text
    prizeToolbar.setCustomStartView(headerView)
    // Returned with no value set, because writing the balance is left to the caller.
    return headerView.findViewById(R.id.rewards_custom_appbar_coins_balance_value)
  }
}
