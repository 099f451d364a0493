/*
 * Declares the pieces of the mall selector: the View the presenter calls and listens to, the
 * Interactor that loads malls, switches the selection and logs analytics, and the Routing. Module
 * hands out the interactor and routing instances for the screen.
 */
package it.quanolio.shopping.ui.mall.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface MallSelectorContract {

    interface View : ViperView, ILifeCycleEventsSource {
        /**
         * Nullable, so an implementation may have no launch arguments.
         */
        val args: Bundle?
        val viewEvents: Observable<MallSelectorViewEvents>
        override fun getContext(): Context
        fun hideLoadingDialog()
        fun showErrorDialog(errorMessage: String)
        fun showInfoModal(show: Boolean)
        fun showLoadingDialog()
        fun showMallList(malls: List<MallSelectorItem>)
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * A Single, so the result is one list or one error.
         */
        fun getMalls(): Single<List<Organization>>
        fun hasSelectedMall(): Boolean
        /**
         * Checks whether the given id matches the mall that is currently selected.
         */
        fun isMallSelected(mallId: Int): Boolean
        fun logMallSelected()
        fun logStartView()
        fun logStopView()
        /**
         * A Completable reports only success or failure, with no value.
         */
        fun selectMall(mallId: Int): Completable
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(host: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun dismiss()
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * An interactor already held by BaseModule takes precedence, and a new one is created
             * only when that field is null. routing() below works the same way.
             */
            override fun interactor() = interactor ?: MallSelectorInteractor()
            override fun routing() = routing ?: MallSelectorRouting()
        }
    }
}
