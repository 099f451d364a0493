/*
 * Defines the VIPER contract for the search screen. View declares the rendering calls the
 * presenter makes and the Observable event streams it subscribes to. Interactor covers network
 * requests, building list sections, toggling a shop subscription and analytics logging. Routing
 * opens detail screens and reports whether it still has a context. Module hands out the interactor
 * and routing, preferring instances already held by BaseModule.
 */
package it.quanolio.shopping.ui.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.search.adapter.common.SearchListClickListener
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface SearchContract {

    /**
     * The View also acts as the list's click listener, so adapter clicks reach the presenter
     * through itemClicked and itemActionClicked.
     */
    interface View : ViperView, SearchListClickListener {

        override fun getContext(): Context
        val args: Bundle
        val screen: AnalyticsEvent.ScreenEnum
        val primarySearchType: String

        // View inputs
        fun displayPrimaryResponse(newSection: List<SearchListItem>)
        fun displayRelatedResponse(newSections: List<SearchListItem>)
        fun clearAllItems()
        fun clearSearchText()
        fun showClearTextButton()
        fun hideClearTextButton()
        fun hideInfoTexts()
        fun showEmptyQueryInfo()
        fun showNoResultsInfo(currentQuery: String)
        fun showLoading(isLoading: Boolean)
        fun updateProgressDialog(state: ProgressDialogState)
        fun updateAlertDialog(state: AlertDialogState)

        // View outputs
        val itemClicked: Observable<SearchSectionItem>
        val itemActionClicked: Observable<SearchSectionItem>
        val searchTextChanged: Observable<String>
        val clearTextClicked: Observable<Any>
        val onStartCalled: Observable<Int>
        val onStopCalled: Observable<Int>
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(isFinishing: Boolean)

        // Api
        fun makeSection(result: SearchResult): List<SearchListItem>
        /**
         * Primary and related requests take the same query and type; each Single emits one result
         * list or an error.
         */
        fun makePrimaryRequest(query: String, searchType: String): Single<List<SearchResult>>
        fun makeRelatedRequest(query: String, searchType: String): Single<List<SearchResult>>
        /**
         * The item comes back untyped, so callers must check its type before use, for example
         * before passing it as shopToOpen.
         */
        fun getItemFromNetwork(id: Int, type: SearchResultType): Single<out Any>
        fun toggleShopSubscription(context: Context, shopId: Int, clickInScreen: AnalyticsEvent.ScreenEnum)

        // Analytics
        fun logStartView(screen: AnalyticsEvent.ScreenEnum)
        fun logStopView(screen: AnalyticsEvent.ScreenEnum)
        fun logResultItemClick(clickId: Int, clickResultType: SearchResultType, clickQuery: String)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(host: ContextHolder)
        override fun detach(isFinishing: Boolean)

        // Navigation
        fun goToDetails(type: SearchResultType, id: Int, shopToOpen: Any? = null)

        // Checks
        fun isContextAttached(): Boolean
        /**
         * Nullable because the routing may be detached from its host.
         */
        fun getRelatedContext(): Context?
    }

    /**
     * When BaseModule already holds an instance it is returned; otherwise a new one is created on
     * each call and is not stored here.
     */
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = interactor ?: SearchInteractor()
            override fun routing(): Routing = routing ?: SearchRouting()
        }
    }
}
