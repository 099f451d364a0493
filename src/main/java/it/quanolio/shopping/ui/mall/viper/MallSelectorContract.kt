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
import interactor.BaseInteractor
import routing.BaseRouting
import view.BaseView
import view.Host

interface MallSelectorContract {

    interface View : BaseView, ILifeCycleEventsSource {
        val args: Bundle?
        val viewEvents: Observable<MallSelectorViewEvents>
        override fun getContext(): Context
        fun hideLoadingDialog()
        fun showErrorDialog(errorMessage: String)
        fun showInfoModal(show: Boolean)
        fun showLoadingDialog()
        fun showMallList(malls: List<MallSelectorItem>)
    }

    interface Interactor : BaseInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun getMalls(): Single<List<Organization>>
        fun hasSelectedMall(): Boolean
        fun isMallSelected(mallId: Int): Boolean
        fun logMallSelected()
        fun logStartView()
        fun logStopView()
        fun selectMall(mallId: Int): Completable
    }

    interface Routing : BaseRouting<Activity> {
        override fun attach(host: Host)
        override fun detach(retainInstance: Boolean)
        fun dismiss()
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor() = interactor ?: MallSelectorInteractor()
            override fun routing() = routing ?: MallSelectorRouting()
        }
    }
}
