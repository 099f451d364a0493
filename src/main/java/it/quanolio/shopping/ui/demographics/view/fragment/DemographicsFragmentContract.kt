package it.quanolio.shopping.ui.demographics.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import interactorbase.BaseInteractor
import io.reactivex.Observable
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import routingbase.BaseRouting
import viewbase.BaseView
import viewbase.Controller

interface DemographicsFragmentContract {

    interface View : BaseView {

        override val context: Context
        val args: Bundle?

        val uiEvents: Observable<UiEvent>

        fun setData(field: DynamicField?)
    }

    interface Interactor : BaseInteractor {

        override fun attach()

        override fun detach(retained: Boolean)

        fun logScreenViewStartEvent(key: String)

        fun logScreenViewStopEvent(key: String)
    }

    interface Routing : BaseRouting<Activity> {

        override fun attach(controller: Controller?)

        override fun detach(retained: Boolean)

        val isContextAttached: Boolean

        fun getRelatedContext(): Context?
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                return interactor ?: DemographicsFragmentInteractor()
            }

            override fun routing(): Routing {
                return routing ?: DemographicsFragmentRouting()
            }
        }
    }
}
