/*
 * Defines the contract for the shop category list screen in the Moviper VIPER style. The View
 * renders category items and their expand and collapse state, and the Presenter attaches to and
 * detaches from it. The Interactor loads categories, handles clicks and logs analytics, and the
 * Routing opens shops and search from an Activity. Module supplies the interactor and routing,
 * reusing instances already held by BaseModule.
 */
package it.quanolio.shopping.ui.shops.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.Observable
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface ShopContract {

    interface View : ViperView {
        fun showShopCategories(shopList: List<CategoryItem>)
        fun showShopList(categoryList: List<Shop>)

        fun collapseAll()

        fun expandAll()

        fun hideExpandAllButton()

        fun showCollapsedArrow()

        fun showExpandedArrow()

        /**
         * Redeclared with a non-null Context, so every implementation must return a context.
         */
        override fun getContext(): Context

        fun updateData()

        fun hasExpandedItems(): Boolean

        fun getUiEvents(): Observable<UiEvent>

        val args: Bundle
    }

    interface Presenter : ViperPresenter<View> {
        override fun attachView(view: View?)

        override fun detachView(retainInstance: Boolean)

        override fun getName(): String
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()

        override fun detach(retainInstance: Boolean)

        fun loadShopCategories(): List<ShopCategory>

        fun sendSubscriptions()

        fun handleShopCategoryClick(shopCategory: ShopCategory, isExpandedClick: Boolean, origin: AnalyticsEvent.ScreenEnum): Pair<ShopCategory, Boolean>

        fun handleShopClick(shop: Shop, origin: AnalyticsEvent.ScreenEnum)

        fun getAllActiveShops(): List<Shop>

        fun logShopFollowSkipEvent()

        fun logIntroShopsSubscribed()

        fun trackExpandAllEvent(isExpanding: Boolean)

        fun trackCategoryExpandEvent(category: ShopCategory, isExpanding: Boolean)
    }

    interface Routing : ViperRxRouting<Activity> {
        fun openShop(shop: Shop, shopList: List<Shop>)

        fun startSearch()

        override fun attach(v: ContextHolder)

        override fun detach(retainInstance: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }

    class Module {
        /**
         * As a companion extending BaseModule, it lets callers write
         * ShopContract.Module.interactor() without creating a Module instance.
         */
        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // Returns the interactor stored in BaseModule when there is one. When it is null,
                // each call creates a new ShopInteractor, which is not stored here, so separate
                // calls get separate instances.
                return interactor ?: ShopInteractor()
            }

            override fun routing(): Routing {
                // Routing follows the same rule, with a new ShopRouting on each call when none is
                // stored.
                return routing ?: ShopRouting()
            }
        }
    }
}
