/*
 * Connects the search view's event streams to the interactor and routing. Typed text is debounced
 * and normalised, then each non-blank query starts a primary and a related request on the io
 * scheduler, and the results reach the view on the main thread. The fields latestQuery and
 * hasPrimaryResult are shared between the search pipeline and its error handling, and latestQuery
 * is also used when item clicks are logged. Item clicks log the click, fetch details and navigate,
 * while the other streams log lifecycle events or toggle shop subscriptions.
 */
package it.quanolio.shopping.ui.search

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.ui.search.error.SearchRelatedRequestError
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class SearchPresenter : BaseRxPresenter<SearchContract.View, SearchContract.Interactor, SearchContract.Routing>(),
    KoinComponent {

    private val getString: IGetStringUseCase by inject()
    /**
     * Reset to false for every query that passes the filter. If only the related request fails,
     * this decides whether the no-results info is shown.
     */
    internal var hasPrimaryResult: Boolean = false
    /**
     * Holds the last non-blank query, and stays empty until one arrives. It is reused for the
     * no-results text and for logging clicks.
     */
    internal var latestQuery: String = ""

    override fun createInteractor() = SearchContract.Module.interactor()

    override fun createRouting() = SearchContract.Module.routing()

    /**
     * Returns null when there is no view. The 300 ms debounce drops intermediate keystrokes, and
     * distinctUntilChanged runs after the map, so an unchanged mapped value does not restart the
     * search.
     */
    private fun searchQueryChange(view: SearchContract.View?): Observable<String>? {
        return view?.searchTextChanged
            ?.doOnNext(SearchPresenterSearchQueryChangeClosure(view))
            ?.debounce(300, TimeUnit.MILLISECONDS)
            ?.map(SearchPresenterSearchQueryChangeClosure2)
            ?.distinctUntilChanged()
    }

    private fun showErrorDialog(e: Throwable) {
        view?.updateAlertDialog(
            AlertDialogState.Shown(
                dialogType = SearchDialogs.ERROR,
                positiveButtonConfig = DialogButtonConfig.Shown(
                    text = getString(R.string.ok)
                ),
                title = getString(R.string.error_occurred),
                message = e.getNetworkError().message
            )
        )
    }

    override fun attachView(view: SearchContract.View?) {
        if (view != null) {
            // A query shorter than two characters, such as "a", is mapped to "". The list is still
            // cleared, but the blank filter then shows the empty-query info and no request is
            // made. Because this mapping comes after distinctUntilChanged, "a" followed by "b"
            // clears the list twice.
            addSubscription(
                searchQueryChange(view)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.map { if (it.length < 2) "" else it }
                    ?.doOnNext {
                        view.clearAllItems()
                    }
                    ?.filter { query ->
                        val blank = query.isBlank()
                        if (blank) {
                            view.showEmptyQueryInfo()
                        }
                        !blank
                    }
                    ?.doOnNext {
                        // These are set on the main thread before the switch to io, so the error
                        // handler reads the query whose request failed.
                        latestQuery = it
                        hasPrimaryResult = false
                        view.hideInfoTexts()
                        view.showLoading(true)
                    }
                    ?.observeOn(Schedulers.io())
                    ?.switchMap { query ->
                        val primaryRequest = interactor.makePrimaryRequest(query, view.primarySearchType).toObservable()

                        // Related failures are wrapped so they can be told apart from primary ones
                        val relatedRequest = interactor.makeRelatedRequest(
                            query, view.primarySearchType
                        ).onErrorResumeNext { throwable -> Single.error<List<SearchResult>>(SearchRelatedRequestError(throwable)) }
                            .map { list -> list.filter { it.group != SearchResultType.unknown } }
                            .toObservable()

                        // Both requests are subscribed at once, and primary items are emitted
                        // before related ones. Errors are held until both requests finish: two
                        // failures arrive as a CompositeException, and a related-only failure
                        // arrives as the wrapped SearchRelatedRequestError.
                        Observable.concatArrayEagerDelayError(
                            primaryRequest,
                            relatedRequest
                        )
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnError { throwable ->
                        showErrorDialog(throwable)

                        // After the dialog is shown, retry resubscribes the whole chain from
                        // searchTextChanged, so typing keeps working after an error.
                        when (throwable) {
                            // both requests failed
                            is CompositeException -> {
                                view.showLoading(false)
                                view.showNoResultsInfo(latestQuery)
                            }

                            is SearchRelatedRequestError -> {
                                view.showLoading(false)
                                // Primary results that have already been shown stay in place, and
                                // the no-results info appears only when there were none.
                                if (!hasPrimaryResult) {
                                    view.showNoResultsInfo(latestQuery)
                                }
                            }
                        }
                    }
                    ?.retry()
                    ?.subscribe(SearchPresenterAttachViewClosure1x7(view, this))
            )

            addSubscription(view.clearTextClicked.subscribeSafe(SearchPresenterAttachViewClosure1x8(view)))

            // Unknown result types are dropped. flatMapSingle allows several detail fetches to run
            // at once.
            val itemClicked = view.itemClicked
                .doOnNext(SearchPresenterAttachViewClosure1x9(view))
                .observeOn(Schedulers.io())
                .filter { it.type != SearchResultType.unknown }
                .flatMapSingle { searchResultItem ->
                    interactor.logResultItemClick(searchResultItem.id, searchResultItem.type, latestQuery)
                    // goToDetails is called on the io thread inside doOnSuccess, before the result
                    // is moved back to the main thread.
                    interactor.getItemFromNetwork(searchResultItem.id, searchResultItem.type)
                        .doOnSuccess { detailedItem ->
                            routing.goToDetails(searchResultItem.type, searchResultItem.id, detailedItem)
                        }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // The progress dialog is dismissed before the error dialog is shown. Retry
                    // then resubscribes, so later clicks are still handled.
                    view.updateProgressDialog(Dismissed)
                    showErrorDialog(it)
                }
                .retry()
            // Each successful detail fetch ends by dismissing the progress dialog.
            addSubscription(itemClicked.subscribeSafe {
                view.updateProgressDialog(Dismissed)
            })

            addSubscription(view.itemActionClicked.subscribeSafe {
                // Only shops results toggle a subscription, and every other type is ignored.
                when (it.type) {
                    SearchResultType.shops -> {
                        interactor.toggleShopSubscription(view.getContext(), it.id, view.screen)
                    }

                    else -> {}
                }
            })

            addSubscription(view.onStartCalled.subscribeSafe {
                interactor.logStartView(view.screen)
            })

            addSubscription(view.onStopCalled.subscribeSafe {
                interactor.logStopView(view.screen)
            })
        }

        // The parent attach runs only after every subscription has been added.
        super.attachView(view)
    }
}
