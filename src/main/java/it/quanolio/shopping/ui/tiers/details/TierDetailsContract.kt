/*
 * Declares what the tier details view must offer (events out, content-showing methods in), the
 * interactor that loads a tier and the routing for back and points-and-rewards navigation. The
 * Module's companion hands out the interactor and routing through BaseModule.
 */
package it.quanolio.shopping.ui.tiers.details

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.tiers.model.TierData

interface TierDetailsContract {

    interface View : ViperView {
        /**
         * Events flow from the view out to whoever subscribes; the activity backs this with a
         * PublishSubject.
         */
        val uiEvents: Observable<TierDetailsEvent>
        val args: Bundle
        override fun getContext(): Context
        fun loadTierRewards(tierId: Int)
        fun showTierInfo(name: String, icon: Drawable?, description: String)
        fun showTierActionTriggers(tierName: String, actionTriggers: List<ActionTrigger>)
        fun hideTierActionTriggers()
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * A single fetch of one tier, done by the repository.
         */
        fun getTierData(tierId: Int): Single<TierData>
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun goBack()
        fun goToPointsAndRewards()
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the instance BaseModule holds when there is one; otherwise a new one is
             * built on each call, since nothing here stores it.
             */
            override fun interactor(): Interactor = interactor ?: TierDetailsInteractor()
            override fun routing(): Routing = routing ?: TierDetailsRouting()
        }
    }
}
