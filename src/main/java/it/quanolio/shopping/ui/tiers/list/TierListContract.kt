package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import m5.a_2
import m5.b

interface TierListContract {

    interface View : b {
        val uiEvents: Observable<TierListEvent>
        fun getArgs(): Bundle
        override fun getContext(): Context
        fun showTierItems(items: List<TiersListModel>)
        fun showLoading()
        fun showError()
    }

    interface Interactor : h5.b {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun loadTiers(): Single<List<TiersListModel>>
    }

    interface Routing : l5.b<Activity> {
        override fun attach(view: a_2)
        override fun detach(retainInstance: Boolean)
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun goToDetails(tierId: Int)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = interactor ?: TierListInteractor()
            override fun routing(): Routing = routing ?: TierListRouting()
        }
    }
}
