/*
 * Supplies data and side effects for the search screen. It fetches primary and related search
 * results from the search API, turns each result group into a header followed by its items, and
 * loads a single tapped item through the by-id use case for its type. It also forwards view, click
 * and follow actions to analytics and the subscriptions manager. Dependencies are resolved lazily
 * through Koin on first use.
 */
package it.quanolio.shopping.ui.search

import android.content.Context

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.search.ISearchApi
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionHeader
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.film.IGetFilmByIdUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchInteractor : BaseRxInteractor(),
    SearchContract.Interactor,
    KoinComponent {

    private val searchApi by inject<ISearchApi>()
    private val getRewardById by inject<IGetRewardByIdUseCase>()
    private val getActivityById by inject<IGetActivityByIdUseCase>()
    private val getPostById by inject<IGetPostByIdUseCase>()
    private val getShopById by inject<IGetShopByIdUseCase>()
    private val getFilmById by inject<IGetFilmByIdUseCase>()
    private val subscriptionsManager by inject<IShopSubscriptionsManager>()

    /**
     * The primary endpoint returns one result, so it is wrapped in a one-element list to share the
     * related request's return type.
     */
    override fun makePrimaryRequest(query: String, primaryType: String): Single<List<SearchResult>> {
        return searchApi.getPrimaryResult(primaryType, query)
                .map { listOf(it) }
    }

    override fun makeRelatedRequest(query: String, primaryType: String): Single<List<SearchResult>> {
        return searchApi.getRelatedResult(primaryType, query)
    }

    override fun makeSection(newResults: SearchResult): List<SearchListItem> {
        val searchList = mutableListOf<SearchListItem>()
        // The list stays empty when the items are null or empty, or when the group is unknown.
        // Otherwise it holds a header with the group's localized title followed by every item, so
        // three items yield four entries.
        if (!newResults.items.isNullOrEmpty() && newResults.group != SearchResultType.unknown) {
            searchList.add(SearchSectionHeader(QuanolioApplication.appContext.getString(newResults.group.stringRes)))
            searchList.addAll(newResults.items)
        }
        return searchList
    }

    /**
     * Each supported type maps to its by-id use case. Any other type, including unknown, emits an
     * IllegalArgumentException through the Single instead of throwing. The chosen Single is
     * subscribed on the io scheduler.
     */
    override fun getItemFromNetwork(id: Int, type: SearchResultType): Single<out Any> {
        return when (type) {
            SearchResultType.shops -> getShopById(id)
            SearchResultType.posts -> getPostById(id)
            SearchResultType.activities -> getActivityById(id)
            SearchResultType.prizes -> getRewardById(id)
            SearchResultType.films -> getFilmById(id)
            else -> Single.error(IllegalArgumentException("SEARCH TYPE NOT SUPPORTED"))
        }.subscribeOn(Schedulers.io())
    }

    override fun logStartView(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    override fun logStopView(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }

    override fun logResultItemClick(id: Int, type: SearchResultType, latestQuery: String) {
        Events.clickedSearchResult(id, type, latestQuery)
    }

    /**
     * The subscriptions manager decides whether the shop becomes followed or unfollowed, not this
     * method.
     */
    override fun toggleShopSubscription(context: Context, shopId: Int, screen: AnalyticsEvent.ScreenEnum) {
        subscriptionsManager.toggleShopFollowing(shopId, screen)
    }
}
