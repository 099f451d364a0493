/*
 * Turns the mall-info screen's navigation requests into Activity launches. Parking is handed to
 * the parking strategy from the app-wide factory. Sign-in opens the auth screen, and visit-us
 * opens an expandable list of the given cards under the visit-us title.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent

class MallInfoRouting : BaseRxRouting<Activity>(), MallInfoContract.Routing {
    override fun goToParking() {
        // Each route first asks for the related Activity, and when that is null the call does
        // nothing.
        getRelatedContext()?.let { AppStrategiesFactory.instance.parkingStrategy.goToParking(it) }
    }

    override fun goToSignIn() {
        getRelatedContext()?.apply {
            // Passes HOME as the analytics screen for the in-context sign-in.
            val intent = AuthActivity.createIntent(this, AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME))
            startActivity(intent)
        }
    }

    override fun goToVisitUs(items: List<CardConfig>) {
        getRelatedContext()?.let {
            ExpandableListActivity.start(
                it,
                it.getString(R.string.visit_us),
                AnalyticsEvent.ScreenEnum.VISIT_US,
                items
            )
        }
    }
}
