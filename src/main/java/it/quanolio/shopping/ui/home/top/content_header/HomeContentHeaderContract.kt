package it.quanolio.shopping.ui.home.top.content_header

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.events.AnalyticsEvent

import routings.BaseRoutingContract
import interactorcontracts.BaseInteractorContract
import views.BaseView
import views.RoutingParams

interface HomeContentHeaderContract {
    class Module {
        companion object: BaseModule<Interactor, Routing>() {
            override fun interactor() = interactor ?: HomeContentHeaderInteractor()
            override fun routing() = routing ?: HomeContentHeaderRouting()
        }
    }

    interface View : BaseView, ILifeCycleEventsSource {
        val uiEvents: Observable<HomeContentHeaderEvents>

        fun showMallsSelector()

        fun hideMallsSelector()

        fun showCurrentMallName(currentMallName: String)

        override val context: Context

        val args: Bundle
    }

    interface Interactor : BaseInteractorContract {
        override fun attach()

        override fun detach(retainInstance: Boolean)

        fun canListMalls(): Boolean

        val currentMallName: String

        fun logSelectMallClick()

        fun logSearchClick(screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : BaseRoutingContract<Activity> {
        override fun attach(params: RoutingParams)

        override fun detach(retainInstance: Boolean)

        fun openMallSelector()

        fun openSearch()

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }
}
