/*
 * Declares the View, Interactor and Routing roles of the tier overview screen, plus a Module that
 * supplies the last two. The view exposes its arguments bundle and pushes user actions out through
 * uiEvents. It is told what to draw through showTierOverview, showActionsCard and the pair of
 * get-points button toggles. The Module hands out the interactor and routing held by BaseModule,
 * or fresh instances when those are null.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface TierOverviewContract {

    interface View : ViperView {
        /**
         * A PublishSubject replays nothing, so a subscriber only receives events emitted after it
         * subscribes; earlier clicks are dropped.
         */
        val uiEvents: PublishSubject<TierOverviewEvent>

        val args: Bundle

        @NonNull
        override fun getContext(): Context

        fun showTierOverview(tier: Tier, pointsCount: Int)

        fun showActionsCard(screen: AnalyticsEvent.ScreenEnum)

        fun showGetPointsButton()

        fun hideGetPointsButton()
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(async: Boolean)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(viewControllerUnResumed: ContextHolder)
        override fun detach(async: Boolean)

        /**
         * Lets callers check this before using getRelatedContext, which may return null.
         */
        fun isContextAttached(): Boolean

        @Nullable
        fun getRelatedContext(): Context?
    }

    class Module {
        companion object : BaseModule<TierOverviewContract.Interactor, TierOverviewContract.Routing>() {
            /**
             * When the BaseModule interactor is null, each call builds a new instance, and that
             * instance is not stored here.
             */
            override fun interactor(): TierOverviewContract.Interactor =
                interactor ?: TierOverviewInteractor()
            override fun routing(): TierOverviewContract.Routing = routing ?: TierOverviewRouting()
        }
    }
}
