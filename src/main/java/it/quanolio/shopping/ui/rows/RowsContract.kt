/*
 * Defines the Moviper contract for the rows screen: the view renders a RowsState and emits UI and
 * visibility events, the routing opens detail, list and sign-in screens, and the interactor loads
 * rows from cache or web and logs clicks. The Module companion supplies the interactor and
 * routing, returning any instance already held by BaseModule and otherwise building a new default
 * one.
 */
package it.quanolio.shopping.ui.rows

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.state.RowsState

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface RowsContract {
    /**
     * The view is also a visibility events source, so it supplies both lifecycle events and
     * view-holder events.
     */
    interface View : ViperView, HomeTabVisibilityEventsSource {
        fun setState(state: RowsState)
        fun showInitialLoadingSpinner(isVisible: Boolean)
        fun showGoToSignInDialog(title: String, message: String)
        val args: Bundle
        override fun getContext(): Context
        val uiEvents: Observable<UiEvent>
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        /**
         * Attach takes a ContextHolder; these two methods let callers check for a context first,
         * since getRelatedContext may return null.
         */
        fun isContextAttached(): Boolean
        fun getRelatedContext(): Context?
        fun goToSignIn()
        /**
         * Detail navigation passes the currently displayed items along with the chosen id, except
         * for games, which pass only the game.
         */
        fun goToPostDetails(postId: Int, displayedPosts: List<RowItem.Post>)
        fun goToRewardDetails(rewardId: Int, displayedRewards: List<RowItem.Reward>)
        fun goToGameDetails(displayedGame: RowItem.Game)
        fun goToCompetitionDetails(competitionId: Int, displayedCompetitions: List<RowItem.Competition>)
        fun goToActivityDetails(activityId: Int, displayedActivities: List<RowItem.Activity>)
        fun goToFilmDetails(filmId: String)
        fun goToFollowShopsList(shopsUrl: Int, followShopsButtonText: String, rowType: RowType)
        fun goToSeeAllList(
            target: VerticalListScreen,
            listRowDataUrls: SeeAllDataUrls,
            listRowTitle: String,
            shouldSignInIfNeeded: Boolean
        )
    }

    interface Interactor : ViperRxInteractor, RowsVisibilityEventsLogger {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * Cache reads return CacheData directly, while web reads return a Single that must be
         * subscribed to.
         */
        fun getInitialDataFromCache(bundle: RowsDataUrlBundle): CacheData<List<Row>>
        fun getInitialDataFromWeb(bundle: RowsDataUrlBundle): Single<List<Row>>
        fun getListRowsDataFromCache(bundle: RowsDataUrlBundle): CacheData<List<Row>>
        /**
         * Web loading of list row data takes the already known list rows as input.
         */
        fun getListRowsDataFromWeb(bundle: RowsDataUrlBundle, listRows: List<Row.List>): Single<List<Row>>
        fun logSeeAllClicked(row: Row)
        fun logRowItemClicked(item: RowItem, row: Row)
        fun isUserLoggedIn(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Nothing is assigned back here, so each call without a held interactor builds a fresh
             * RowsInteractor; routing works the same way.
             */
            override fun interactor(): Interactor = interactor ?: RowsInteractor()

            override fun routing(): Routing = routing ?: RowsRouting()
        }
    }
}
