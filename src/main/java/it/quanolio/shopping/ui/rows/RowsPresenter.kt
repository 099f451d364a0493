/*
 * Loads content rows in two stages, sends them to the view, and turns view events into logging and
 * navigation. The first stage gets the initial rows from cache or web and shows them. The second
 * stage fills the list rows that are still loading, from cache or web, merges them back by id and
 * shows the result. showRows keeps displayedRows in step with the view and skips updates that
 * would change nothing. attachView starts everything: resume and retry events restart the whole
 * load, while work runs on io and view or routing calls run on the main thread.
 */
package it.quanolio.shopping.ui.rows

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.ActivitiesScreen
import it.quanolio.shopping.ui.rows.common.CompetitionsScreen
import it.quanolio.shopping.ui.rows.common.FilmsScreen
import it.quanolio.shopping.ui.rows.common.GamesScreen
import it.quanolio.shopping.ui.rows.common.PostsScreen
import it.quanolio.shopping.ui.rows.common.RewardCategoryScreen
import it.quanolio.shopping.ui.rows.common.RewardsScreen
import it.quanolio.shopping.ui.rows.common.RowSeeAllScreen
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.helper.IRowsVisibilityLogger
import it.quanolio.shopping.ui.rows.helper.RowsVisibilityLogger
import it.quanolio.shopping.ui.rows.state.RowsState
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Row filtering and visibility logging come by delegation to RowsFilter and a new
 * RowsVisibilityLogger. dataUrlBundle goes to every interactor data call, and screen goes to the
 * visibility logger.
 */
@Suppress("TooManyFunctions", "UNCHECKED_CAST")
class RowsPresenter(
    private val dataUrlBundle: RowsDataUrlBundle,
    private val screen: AnalyticsEvent.ScreenEnum
) :
    BaseRxPresenter<RowsContract.View, RowsContract.Interactor, RowsContract.Routing>(),
    IRowsVisibilityLogger by RowsVisibilityLogger(),
    IRowsFilter by RowsFilter,
    KoinComponent {

    /**
     * Copy of the rows last sent to the view. showRows compares against it and replaces it, and
     * getListRowItemsIds reads it. It starts empty, so the first fresh result always gets through.
     */
    private val displayedRows = mutableListOf<Row>()

    private val getString: IGetStringUseCase by inject()

    override fun createInteractor(): RowsContract.Interactor = RowsContract.Module.interactor()

    override fun createRouting(): RowsContract.Routing = RowsContract.Module.routing()

    override fun attachView(view: RowsContract.View?) {
        super.attachView(view)
        // The cast throws ClassCastException if the interactor is not a
        // RowsVisibilityEventsLogger.
        view?.let { initVisibilityLogger(it, interactor as RowsVisibilityEventsLogger, screen) }
        // Each Disposable is registered with addSubscription. With a null view or null uiEvents
        // nothing is subscribed, and startUpdatingRows is only reached from resume and retry
        // events.
        view?.uiEvents?.also { uiEvents ->
            listOf(
                onResumeCalled(uiEvents),
                tryAgainClicked(uiEvents),
                seeAllClicked(uiEvents),
                rowItemClicked(uiEvents),
                routeToSignIn(uiEvents)
            ).forEach { addSubscription(it) }
        }
    }

    /**
     * Hides the initial spinner on every path, including the early return. isRefresh is passed
     * through into DataLoadedState.
     */
    internal fun showRows(
        rows: List<Row>,
        isFreshFromWeb: Boolean,
        isRefresh: Boolean
    ) {
        // Because && binds tighter, this reads as (isFreshFromWeb && displayedRows not empty) ||
        // rows equal displayedRows. Example: expired cached rows are shown first, so the web
        // initial response (true) is skipped, and the later list-row result (false) replaces them.
        // An element-wise equal list is also skipped.
        if (isFreshFromWeb && displayedRows.isNotEmpty() || rows == displayedRows) {
            view?.showInitialLoadingSpinner(false)
            return
        }

        // Copies into the existing list instead of keeping the caller's list object; the Row
        // objects themselves are still shared.
        displayedRows.setValues(rows)
        view?.setState(RowsState.DataLoadedState(rows, isRefresh))
        view?.showInitialLoadingSpinner(false)
    }

    private fun MutableList<Row>.setValues(sourceList: List<Row>) {
        clear()
        addAll(sourceList)
    }

    /**
     * Picks a path from the cache state of the initial rows and returns a Single of the final
     * merged rows. The body runs when the method is called, so the cache reads, the spinner call
     * and the Expired showRows all happen before subscription, on the calling thread.
     */
    private fun startUpdatingRows(): Single<List<Row>> {
        return when (val cachedRowsResponse = interactor.getInitialDataFromCache(dataUrlBundle)) {
            is CacheData.Fresh -> Single.just(cachedRowsResponse.data)
                .compose(handleInitialData(false))

            is CacheData.Expired -> {
                // Stale data is shown at once while the web copy loads. This happens only if the
                // list-row cache is also Expired; otherwise only the web path below produces
                // output.
                val initialCachedRows = filterInvalidRows(cachedRowsResponse.data)
                (interactor.getListRowsDataFromCache(dataUrlBundle) as? CacheData.Expired)?.also { listRowsCachedDataResponse ->
                    val listRowsCachedData: List<Row.List> =
                        filterInvalidRows(listRowsCachedDataResponse.data) as List<Row.List>
                    // Mutates the rows in place, so the return value is not needed.
                    listRowsCachedData.addFollowShopsBtnToPostsIfNeeded()
                    showRows(
                        combineInitialAndFinal(initialCachedRows, listRowsCachedData),
                        isFreshFromWeb = false,
                        isRefresh = false
                    )
                }
                // If the cached rows above were shown, this web response reaches showRows as fresh
                // and is skipped. The view next changes in finishUpdatingRows.
                interactor.getInitialDataFromWeb(dataUrlBundle)
                    .compose(handleInitialData(false))
            }

            is CacheData.NoData -> {
                // The spinner is shown only when nothing is cached. handleInitialData(true) then
                // makes the first display a refresh.
                view?.showInitialLoadingSpinner(true)
                interactor.getInitialDataFromWeb(dataUrlBundle)
                    .observeOn(Schedulers.io())
                    .compose(handleInitialData(true))
            }
        }
    }

    /**
     * Shared tail of every initial path: filter on io, show on the main thread as fresh data, then
     * go back to io for the list-row stage. isNoDataCache becomes isRefresh. Fresh cached rows
     * also pass through here as fresh data, so they appear only while displayedRows is empty.
     */
    private fun handleInitialData(
        isNoDataCache: Boolean
    ) = SingleTransformer<List<Row>, List<Row>> { source: Single<List<Row>> ->
        source.subscribeOn(Schedulers.io())
            .map(::filterInvalidRows)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { showRows(it, true, isRefresh = isNoDataCache) }
            .observeOn(Schedulers.io())
            .flatMap {
                // The subscriber receives this merged result, not the initial rows.
                finishUpdatingRows(it)
            }
    }

    /**
     * If no list row reports isLoadingContent, it returns initialRows with no further showRows
     * call. Otherwise it takes list rows from a Fresh cache or fetches them from the web. It then
     * filters them, adds the follow-shops button, merges them by id and shows the result as
     * non-fresh.
     */
    internal fun finishUpdatingRows(initialRows: List<Row>): Single<List<Row>> {
        val listRowsWithLoadingSpinners =
            initialRows.filterIsInstance<Row.List>()
        if (listRowsWithLoadingSpinners.none { it.isLoadingContent() }) {
            return Single.just(initialRows)
        }
        return when (val listRowsDataFromCache =
            interactor.getListRowsDataFromCache(dataUrlBundle)) {
            is CacheData.Fresh -> Single.just(listRowsDataFromCache.data)

            is CacheData.Expired, is CacheData.NoData -> {
                // Expired and NoData are treated the same; only the list rows that are still
                // loading are requested.
                interactor.getListRowsDataFromWeb(
                    dataUrlBundle,
                    listRowsWithLoadingSpinners.filter { it.isLoadingContent() }
                )
            }
        }
            .subscribeOn(Schedulers.io())
            .map { filterInvalidRows(it) as List<Row.List> }
            .map { listRows ->
                listRows.addFollowShopsBtnToPostsIfNeeded()
                listRows
            }
            .map { listRows -> combineInitialAndFinal(initialRows, listRows) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { showRows(it, false, false) }
    }

    /**
     * Keeps the order of initialRows. Single rows pass through, each List row is swapped for the
     * listRows entry with the same id (or dropped if there is none), and Unknown rows are dropped.
     * Example: [Single a, List 3, Unknown, List 5] with [List 5] gives [a, List 5].
     */
    private fun combineInitialAndFinal(
        initialRows: List<Row>,
        listRows: List<Row.List>
    ): List<Row> =
        initialRows.mapNotNull { initialRow ->
            when (initialRow) {
                is Row.Single -> initialRow
                is Row.List -> listRows.firstOrNull { it.id == initialRow.id }
                Row.Unknown -> null
            }
        }

    /**
     * switchMapCompletable disposes a load still running from an earlier resume before starting
     * the new one.
     */
    private fun onResumeCalled(uiEvents: Observable<UiEvent>): Disposable =
        uiEvents.ofType(RowsUiEvent.OnViewResumed::class.java)
            .switchMapCompletable { handleLongLoadingAndRetry() }
            .subscribeSafe()

    /**
     * Same as resume, but clears toasts before reloading.
     */
    private fun tryAgainClicked(uiEvents: Observable<UiEvent>): Disposable =
        uiEvents.ofType(RowsUiEvent.TryAgainClicked::class.java)
            .doOnNext { view?.setState(RowsState.ClearToasts) }
            .switchMapCompletable { handleLongLoadingAndRetry() }
            .subscribeSafe()

    /**
     * Logs the click, then, on the main thread, either prompts for sign-in or routes to the
     * see-all list.
     */
    private fun seeAllClicked(uiEvents: Observable<UiEvent>): Disposable =
        uiEvents.ofType(RowsUiEvent.SeeAllClicked::class.java)
            .subscribeOn(Schedulers.io())
            .doOnNext { seeAllClicked -> interactor.logSeeAllClicked(seeAllClicked.row) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { seeAllClicked ->
                val row = seeAllClicked.row
                // Only REWARDS and REWARD_CATEGORY need login here.
                if (!interactor.isUserLoggedIn() &&
                    (row.rowType == RowType.REWARDS || row.rowType == RowType.REWARD_CATEGORY)
                ) {
                    view?.showGoToSignInDialog(
                        getString(R.string.in_context_sign_in_dialog_title),
                        getString(R.string.in_context_sign_in_dialog_body)
                    )
                } else {
                    val rowType = row.rowType
                    // Single-item types and UNKNOWN map to null, so the click only gets logged.
                    val rowSeeAllScreen: RowSeeAllScreen? = when (rowType) {
                        RowType.ACTIVITIES -> ActivitiesScreen(rowType)
                        RowType.POSTS -> PostsScreen(rowType)
                        RowType.FILMS -> FilmsScreen(rowType)
                        RowType.REWARDS -> RewardsScreen(rowType)
                        RowType.REWARD_CATEGORY -> RewardCategoryScreen(rowType)
                        RowType.COMPETITIONS -> CompetitionsScreen(rowType)
                        RowType.GAMES -> GamesScreen(rowType)
                        RowType.ACTIVITY,
                        RowType.COMPETITION, RowType.FILM, RowType.POST, RowType.REWARD,
                        RowType.UNKNOWN, RowType.GAME -> null
                    }

                    // shouldSignInIfNeeded is false only for COMPETITIONS.
                    rowSeeAllScreen?.also { rowSeeAllScreen ->
                        routing.goToSeeAllList(
                            rowSeeAllScreen,
                            SeeAllDataUrls(
                                dataUrl = row.seeAllUrl,
                                extraDataUrl = row.seeAllExtra
                            ),
                            row.title,
                            shouldSignInIfNeeded = row.rowType != RowType.COMPETITIONS
                        )
                    }
                }
            }

    /**
     * Logs the click, then routes by item type. Detail routes get all of the row's items when the
     * row is a Row.List, and only the clicked item otherwise.
     */
    private fun rowItemClicked(uiEvents: Observable<UiEvent>): Disposable =
        uiEvents.ofType(RowsUiEvent.RowItemClicked::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                interactor.logRowItemClicked(it.item, it.row)
                when (it.item) {
                    is RowItem.Activity -> {
                        routing.goToActivityDetails(
                            activityId = it.item.id,
                            displayedActivities = (if (it.row is Row.List) it.row.items else listOf(
                                it.item
                            )) as List<RowItem.Activity>
                        )
                    }
                    is RowItem.Post -> {
                        // filterIsInstance drops non-post items, such as the FollowMoreShops that
                        // addFollowShopsBtnToPostsIfNeeded appends to posts rows.
                        val listOfIds =
                            if (it.row is Row.List) it.row.items else listOf(
                                it.item
                            )
                        routing.goToPostDetails(
                            postId = it.item.id,
                            displayedPosts = listOfIds.filterIsInstance<RowItem.Post>()
                        )
                    }
                    is RowItem.Film -> {
                        routing.goToFilmDetails(it.item.url)
                    }
                    is RowItem.Reward -> {
                        // Rewards need a logged-in user; otherwise the sign-in dialog is shown.
                        if (interactor.isUserLoggedIn()) {
                            routing.goToRewardDetails(
                                rewardId = it.item.id,
                                displayedRewards = (if (it.row is Row.List) it.row.items else listOf(
                                    it.item
                                )) as List<RowItem.Reward>
                            )
                        } else {
                            view?.showGoToSignInDialog(
                                getString(R.string.in_context_sign_in_dialog_title),
                                getString(R.string.in_context_sign_in_dialog_body)
                            )
                        }
                    }
                    is RowItem.Competition -> {
                        routing.goToCompetitionDetails(
                            competitionId = it.item.id,
                            displayedCompetitions = (if (it.row is Row.List) it.row.items else listOf(
                                it.item
                            )) as List<RowItem.Competition>
                        )
                    }
                    // The row's id, title and type become shopsUrl, button text and rowType.
                    RowItem.FollowMoreShops -> {
                        routing.goToFollowShopsList(
                            shopsUrl = it.row.id,
                            followShopsButtonText = it.row.title,
                            rowType = it.row.rowType
                        )
                    }
                    // These items have no destination.
                    RowItem.Unknown, is RowItem.ExtraShops, is RowItem.MidSection -> Unit
                    is RowItem.Game -> {
                        routing.goToGameDetails(displayedGame = it.item)
                    }
                }
            }

    private fun routeToSignIn(uiEvents: Observable<UiEvent>): Disposable =
        uiEvents
            .ofType(RowsUiEvent.GoToSignInClicked::class.java)
            .subscribeSafe { routing.goToSignIn() }

    /**
     * Returns the item ids of the displayed list row with rowId, in order, without any -1 ids. The
     * result is empty if no displayed Row.List matches. Example: ids [4, -1, 9] give [4, 9].
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getListRowItemsIds(rowId: Int): List<Int> =
        (displayedRows.filterIsInstance<Row.List>())
            .find { it.id == rowId }
            ?.items
            ?.map(RowItem::id)
            ?.filter { it != -1 }
            .orEmpty()

    /**
     * Merges an 8-second timer emitting TakingLongerState with the load. The load maps to
     * DataLoadedState, to TimeOutState on SocketTimeoutException, or to ErrorState on any other
     * error, so the stream never fails. The filter drops TakingLongerState before the view.
     * firstElement completes after the first state that is set, which ends the merge and any
     * pending timer.
     */
    private fun handleLongLoadingAndRetry(): Completable =
        Single.merge(
            Single.timer(
                8L,
                TimeUnit.SECONDS
            ).map { RowsState.TakingLongerState },
            startUpdatingRows().map<RowsState> { RowsState.DataLoadedState(it, false) }
                .onErrorReturn {
                    if (it is SocketTimeoutException) RowsState.TimeOutState else RowsState.ErrorState(it)
                }
        )
            .subscribeOn(Schedulers.io())
            .filter { it !is RowsState.TakingLongerState }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view?.setState(it) }
            .takeUntil { it is RowsState.DataLoadedState || it is RowsState.ErrorState || it is RowsState.TimeOutState }
            .firstElement().ignoreElement()
}

/**
 * Appends FollowMoreShops to each POSTS row that holds no Post.loadingObject and whose
 * showShowFollowShops() is true. It mutates each row's items in place and returns the same list.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun List<Row.List>.addFollowShopsBtnToPostsIfNeeded(): List<Row.List> {
    forEach { row ->
        if (row.rowType == RowType.POSTS
            && row.items.none { it == RowItem.Post.loadingObject }
            && row.showShowFollowShops()
        ) row.items.add(RowItem.FollowMoreShops)
    }

    return this
}
