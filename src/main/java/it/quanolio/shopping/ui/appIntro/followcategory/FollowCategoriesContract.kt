/*
 * Defines the follow-categories screen's contract: the event types the view emits, and the View,
 * Interactor and Routing interfaces that the Viper presenter works between. Checked and unchecked
 * events carry a category id, and the other events are singleton objects. Module supplies the
 * interactor and routing through BaseModule.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface FollowCategoriesContract {
    /**
     * Marker type for everything sent through View.uiEvents.
     */
    interface FollowCategoriesEvents

    /**
     * Data classes compare by categoryId, so two events for the same id are equal.
     */
    data class CategoryChecked(val categoryId: Int) : FollowCategoriesEvents

    data class CategoryUnchecked(val categoryId: Int) : FollowCategoriesEvents

    object OnStartCalled : FollowCategoriesEvents

    object OnStopCalled : FollowCategoriesEvents

    object TryAgainClicked : FollowCategoriesEvents

    object CloseWithoutSavingClicked : FollowCategoriesEvents

    object DoneClicked : FollowCategoriesEvents

    /**
     * Implemented by FollowCategoriesActivity, whose uiEvents is a PublishSubject exposed here as
     * an Observable.
     */
    interface View : ViperView {
        val uiEvents: Observable<FollowCategoriesEvents>
        val screen: AnalyticsEvent.ScreenEnum

        val args: Bundle?
        override fun getContext(): Context
        fun addCategoryItem(category: ShopCategory)
        fun presentAllItems()
        fun showLoading()
        fun hideLoading()
        fun showError(message: String)
    }

    /**
     * getGuestId may return null, while logSubscribedCategories needs a non-null guest id and
     * reports completion as a Single.
     */
    interface Interactor : ViperRxInteractor {
        fun getGuestId(): Int?
        fun getShopCategories(): List<ShopCategory>
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun subscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)
        fun unsubscribeCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)
        fun logStartView(screen: AnalyticsEvent.ScreenEnum)
        fun logStopView(screen: AnalyticsEvent.ScreenEnum)
        fun logSubscribedCategories(guestId: Int, screenName: String) : Single<Unit>
    }

    interface Routing : ViperRxRouting<Activity> {
        fun getRelatedContext(): Context?
        override fun attach(presenter: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun goToMain()
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor BaseModule already holds when it is non-null, otherwise a new
             * FollowCategoriesInteractor, which this method does not store.
             */
            override fun interactor(): Interactor =
                interactor ?: FollowCategoriesInteractor()

            /**
             * Routing follows the same pattern: the held instance, or else a new
             * FollowCategoriesRouting.
             */
            override fun routing(): Routing =
                routing ?: FollowCategoriesRouting()
        }
    }
}
