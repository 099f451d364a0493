/*
 * Contract for the shop list screen. The View exposes a UiEvent stream plus calls to set the
 * toolbar, build the list and show shops. The Interactor loads shops for a row id as a Single and
 * logs screen start and stop. The Routing closes the screen, opens search or a shop, and reports
 * whether a context is attached.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface FollowMoreShopsContract {

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(configChange: Boolean)

        fun logScreenStartEvent()

        fun logScreenStopEvent(rowType: RowType, rowId: Int)

        fun getShops(rowId: Int): Single<List<Shop>>
    }

    interface View : ViperView {

        val uiEvents: Observable<UiEvent>

        val args: Bundle

        override fun getContext(): Context

        fun configToolbarWithTitle(rowTitle: String)

        fun setupList(rowTitle: String)

        fun showShops(shops: List<Shop>)
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(rootPresenter: ContextHolder)

        override fun detach(configChange: Boolean)

        fun finishActivity()

        /**
         * Receives the whole list along with the chosen shop.
         */
        fun openDetailsOrShopPosts(shop: Shop, allShopsToNavigate: List<Shop>)

        fun goToSearch()

        fun isContextAttached(): Boolean

        /**
         * Nullable, so callers must handle a missing context.
         */
        fun getRelatedContext(): Context?
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Each call returns the instance already held by BaseModule if there is one, otherwise
             * a new FollowMoreShopsInteractor or FollowMoreShopsRouter.
             */
            override fun interactor(): Interactor = interactor ?: FollowMoreShopsInteractor()

            override fun routing(): Routing = routing ?: FollowMoreShopsRouter()
        }
    }
}
