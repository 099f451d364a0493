/*
 * Navigation for the tier details screen, acting through the attached Activity. When no context is
 * attached, both actions do nothing.
 */
package it.quanolio.shopping.ui.tiers.details

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity

class TierDetailsRouting : TierDetailsContract.Routing, BaseRxRouting<Activity>() {

    override fun goToPointsAndRewards() {
        relatedContext?.let {
            it.startActivity(Intent(it, PointsRewardsInfoActivity::class.java))
        }
    }

    override fun goBack() {
        relatedContext?.onBackPressed()
    }
}
