package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.util.events.AnalyticsEvent
import m5.a_2
import m5.b

interface TierOverviewContract {

    interface View : b {
        val uiEvents: x6.b<TierOverviewEvent>

        val args: Bundle

        @NonNull
        override fun getContext(): Context

        fun showTierOverview(tier: Tier, pointsCount: Int)

        fun showActionsCard(screen: AnalyticsEvent.ScreenEnum)

        fun showGetPointsButton()

        fun hideGetPointsButton()
    }

    interface Interactor : h5.b {
        override fun attach()
        override fun detach(async: Boolean)
    }

    interface Routing : l5.b<Activity> {
        override fun attach(viewControllerUnResumed: a_2)
        override fun detach(async: Boolean)

        val isContextAttached: Boolean

        @get:Nullable
        val relatedContext: Context?
    }

    class Module {
        companion object : BaseModule<TierOverviewContract.Interactor, TierOverviewContract.Routing>() {
            override fun interactor(): TierOverviewContract.Interactor =
                getInteractor() ?: TierOverviewInteractor()
            override fun routing(): TierOverviewContract.Routing = getRouting() ?: TierOverviewRouting()
        }
    }
}
