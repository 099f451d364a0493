/*
 * Declares the view, interactor and routing roles of the tier list screen, and a module that
 * supplies their implementations. The view exposes its UI events as a stream and receives loading,
 * error and item states. The interactor loads the tiers as a Single, and routing opens the details
 * for a tier id.
 */
package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface TierListContract {

    interface View : ViperView {
        val uiEvents: Observable<TierListEvent>
        val args: Bundle
        override fun getContext(): Context
        fun showTierItems(items: List<TiersListModel>)
        fun showLoading()
        fun showError()
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun loadTiers(): Single<List<TiersListModel>>
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun goToDetails(tierId: Int)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor held in the base module when one is set, otherwise a new
             * TierListInteractor. Routing follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: TierListInteractor()
            override fun routing(): Routing = routing ?: TierListRouting()
        }
    }
}
