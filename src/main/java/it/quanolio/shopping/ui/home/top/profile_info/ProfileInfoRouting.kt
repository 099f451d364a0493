/*
 * Opens the point history screen by starting PointHistoryActivity from the routing's related
 * context when the presenter requests it.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity

class ProfileInfoRouting : BaseRxRouting<Activity>(), ProfileInfoContract.Routing {

    override fun goToPointsScreen() {
        val intent = Intent(relatedContext, PointHistoryActivity::class.java)
        relatedContext?.startActivity(intent)
    }
}
