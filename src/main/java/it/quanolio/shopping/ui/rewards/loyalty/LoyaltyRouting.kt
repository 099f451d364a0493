/*
 * Navigates from the loyalty screen to search or to the points rewards info activity, using the
 * context held by the base routing.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity
import it.quanolio.shopping.ui.search.SearchActivity

class LoyaltyRouting : BaseRxRouting<Activity>(),LoyaltyContract.Routing {

  override fun goToSearch() {
    val i = Intent(relatedContext, SearchActivity::class.java)
    i.putExtra("primary_search_type", "prizes")
    relatedContext?.startActivity(i)
  }

  override fun goToPointsRewardsInfo() {
    // When no context is attached, no activity is started.
    relatedContext?.let { it.startActivity(Intent(it, PointsRewardsInfoActivity::class.java)) }
  }
}
