/*
 * Declares the pieces of the home content header screen and the calls each exposes. The View sends
 * click and creation events through `uiEvents` and shows or hides the mall selector and the
 * current mall name. The Interactor says whether malls may be listed, gives the current mall name
 * and logs clicks. The Routing opens the mall selector or search. The presenter asks `Module` for
 * its interactor and routing.
 */
package it.quanolio.shopping.ui.home.top.content_header

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface HomeContentHeaderContract {
    class Module {
        /**
         * Returns the preset `interactor` or `routing` when it is non-null, otherwise a new
         * default instance.
         */
        companion object: BaseModule<Interactor, Routing>() {
            override fun interactor() = interactor ?: HomeContentHeaderInteractor()
            override fun routing() = routing ?: HomeContentHeaderRouting()
        }
    }

    interface View : ViperView, ILifeCycleEventsSource {
        /**
         * Single stream that carries every user and creation event from the view to the presenter.
         */
        val uiEvents: Observable<HomeContentHeaderEvents>

        fun showMallsSelector()

        fun hideMallsSelector()

        fun showCurrentMallName(currentMallName: String)

        override fun getContext(): Context

        val args: Bundle
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()

        override fun detach(retainInstance: Boolean)

        fun canListMalls(): Boolean

        val currentMallName: String

        fun logSelectMallClick()

        fun logSearchClick(screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(params: ContextHolder)

        override fun detach(retainInstance: Boolean)

        fun openMallSelector()

        fun openSearch()

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }
}
