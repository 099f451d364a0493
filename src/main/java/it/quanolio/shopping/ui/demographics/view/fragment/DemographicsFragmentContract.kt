/*
 * Declares the parts of the demographics page in the Moviper VIPER setup. View exposes context,
 * arguments, an event stream and a setData entry point. Interactor adds start and stop screen
 * tracking per field key. Routing adds checks on its attached context. Module supplies the
 * interactor and routing.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Observable
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface DemographicsFragmentContract {

    interface View : ViperView {

        override fun getContext(): Context
        /**
         * Nullable: a view may have no arguments bundle.
         */
        val args: Bundle?

        val uiEvents: Observable<UiEvent>

        /**
         * A null field leaves the layout unbuilt.
         */
        fun setData(field: DynamicField?)
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(retained: Boolean)

        /**
         * key names the field whose page is being tracked.
         */
        fun logScreenViewStartEvent(key: String)

        fun logScreenViewStopEvent(key: String)
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(controller: ContextHolder?)

        override fun detach(retained: Boolean)

        fun isContextAttached(): Boolean

        fun getRelatedContext(): Context?
    }

    class Module {

        /**
         * Each getter returns the module's interactor or routing property when it is set, and
         * otherwise a new default instance.
         */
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
