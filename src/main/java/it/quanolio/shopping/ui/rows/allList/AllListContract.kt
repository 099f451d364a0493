/*
 * Ties together the full-list screen's view, interactor and routing. The view exposes its event
 * stream, the interactor logs search clicks, and routing swaps in list fragments and opens search.
 */
package it.quanolio.shopping.ui.rows.allList

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface AllListContract {

    interface View : ViperView {
        override fun getContext(): android.content.Context
        val args: Bundle
        val uiEvents: Observable<AllListsActivityUiEvents>
    }

    interface Interactor: ViperRxInteractor {
        fun logSearchClicked(screenEnum: AnalyticsEvent.ScreenEnum)
    }

    /**
     * Routing is bound to an Activity context, and getRelatedContext may return null, so callers
     * must handle a missing context.
     */
    interface Routing : ViperRxRouting<Activity> {
        fun isContextAttached(): Boolean
        fun getRelatedContext(): Context?
        fun startListFragment(listFragment: EpoxyListFragment<*, *>, listFragmentData: ListFragmentData)
        fun goToSearch(searchType: SearchResultType)
    }

    class Module {
        /**
         * Returns a preset interactor or routing held by BaseModule when one is set; otherwise it
         * builds a new instance on every call.
         */
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                return interactor ?: AllListInteractor()
            }

            override fun routing(): Routing {
                return routing ?: AllListRouting()
            }

        }
    }

}
