/*
 * Declares the VIPER pieces of the third-party data sharing setting. The view exposes a stream of
 * UI events and renders each DataSharingState it is given. The interactor reads and updates the
 * guest's sharing flag and drives analytics and tracking, while the routing reports its attached
 * context. The companion of Module supplies the interactor and routing, preferring instances
 * BaseModule already holds.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface DataSharingContract {

    interface View : ViperView {
        val uiEvents: Observable<UiEvent>

        override fun getContext(): Context
        val args: Bundle?

        fun setState(state: DataSharingState)
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)

        fun sendData(isEnabled: Boolean): Single<Guest>
        fun isSharingDataEnabled(): Single<Boolean>

        fun startScreenTracking()
        fun stopScreenTracking()
        fun logClickEvent(isEnabled: Boolean)
        fun disableTracking()
        fun enableTracking()
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(router: ContextHolder)
        override fun detach(retainInstance: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }

    @StabilityInferred(parameters = 0)
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor stored in BaseModule when one is set, otherwise builds a new
             * DataSharingInteractor on every call; routing() follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: DataSharingInteractor()
            override fun routing(): Routing = routing ?: DataSharingRouting()
        }
    }
}
