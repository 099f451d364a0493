/*
 * Turns the view's UI events into list loads and renders each resulting list state. attachView
 * ties three event streams to the view's lifetime: load requests, retry clicks and item clicks.
 * Load and retry both build a data stream that first shows placeholder rows and then shows the
 * loaded rows, an error or a time-out. That stream is raced against an eight-second "taking
 * longer" notice and ends at a Terminate marker. setState applies each state to the view on the
 * main thread, while subclasses supply the data source, the click handling and the event type that
 * triggers loading.
 */
package it.quanolio.shopping.ui.rows.helper

import androidx.annotation.NonNull
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.ListState
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.subscribeSafe
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
abstract class BaseViperListPresenter<
    DataType : Any,
    ViewType : ViperEpoxyListView<DataType>,
    InteractorType : ViperEpoxyListInteractor<DataType>,
    RoutingType : ViperRxRouting<*>
    > : BaseRxPresenter<ViewType, InteractorType, RoutingType>(),
    IEpoxyListVisibilityLogger<DataType> by EpoxyListVisibilityLogger<DataType>() {

    override fun attachView(view: ViewType?) {
        super.attachView(view)
        // The super call runs first, but no subscriptions are added without a view, so a null
        // attach subscribes to nothing.
        if (view == null) return

        listOf(
            loadData(view.uiEvents),
            tryAgainClicked(view.uiEvents),
            itemClicked(view.uiEvents)
        ).forEach { addSubscription(it) }
    }

    open fun showItems(items: List<Loadable<DataType>>) {
        view?.showItems(items)
    }

    open fun getLoadingObjects(): List<Loadable.LoadingObject<DataType>> {
        // With loadingItemsCount at 8, the range 1 until 9 gives eight placeholder objects.
        return (1 until loadingItemsCount + 1).map { Loadable.LoadingObject<DataType>() }
    }

    private fun itemClicked(uiEvents: Observable<AllListUiEvents>): Disposable {
        return uiEvents
            .ofType<AllListUiEvents.ItemClicked<Loadable.Data<DataType>>>()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // Only the wrapped data value reaches the subclass, not the Loadable wrapper.
                handleItemClick(it.item.data)
            }
    }

    private fun loadData(uiEvents: Observable<AllListUiEvents>): Disposable {
        return uiEvents
            .ofType(loadDataEventType)
            .observeOn(Schedulers.io())
            .doOnNext {
                // This runs before every load, so the interactor must implement
                // IViperListEventsLogger or the cast throws.
                view?.let { view ->
                    view.initVisibilityLogger(
                        interactor as IViperListEventsLogger<DataType>,
                        it.data.listType
                    )
                }
            }
            .flatMap { uiEvent ->
                getDataWithTimeOut(getData(uiEvent.data))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                setState(it)
            }
    }

    /**
     * Subclasses override this to start loading on a different event that carries
     * ListFragmentData.
     */
    open val loadDataEventType: Class<out AllListUiEvents.ListUiEventsWithData> =
        AllListUiEvents.ExtrasReceived::class.java

    private fun getData(data: ListFragmentData): () -> Observable<ListState> {
        // A factory is returned so the request is built only when getDataWithTimeOut subscribes to
        // it.
        return {
            // A successful load emits InitialDataLoadedState with the placeholders, then
            // DataLoadedState. A SocketTimeoutException becomes TimeOutState, and any other error
            // becomes ErrorState, so the stream completes instead of failing.
            getData(data.dataUrls.dataUrl, data.dataUrls.extraDataUrl)
                .subscribeOn(Schedulers.io())
                .map<ListState> { dataList -> ListState.DataLoadedState(dataList.map { Loadable.Data(it) }) }
                .startWith(ListState.InitialDataLoadedState(getLoadingObjects()))
                .onErrorReturn { e: Throwable ->
                    when (e) {
                        is SocketTimeoutException -> ListState.TimeOutState
                        else -> ListState.ErrorState(e)
                    }
                }
        }
    }

    private fun setState(listState: ListState) = when (listState) {
        is ListState.DataLoadedState<*> -> {
            view?.hideToastAndClearQueue()
            // The cast is unchecked and relies on getData wrapping every item as Loadable.Data.
            showItems(listState.data as List<Loadable.Data<DataType>>)
        }
        is ListState.InitialDataLoadedState<*> -> {
            showItems(listState.data as List<Loadable.LoadingObject<DataType>>)
        }
        is ListState.ErrorState -> {
            view?.hideToastAndClearQueue()
            view?.showErrorDialog()
            Timber.e(listState.error, "an error occurred")
        }
        ListState.TakingLongerState -> {
            view?.hideToastAndClearQueue()
            view?.showItsTakingLongerToast()
        }
        ListState.TimeOutState -> {
            view?.hideToastAndClearQueue()
            view?.showTimeOutDialogToast()
        }
        ListState.ClearToast -> view?.hideToastAndClearQueue()
        // Terminate is normally dropped by takeWhile in getDataWithTimeOut, so this branch only
        // keeps the when exhaustive.
        ListState.Terminate -> Unit
    }.exhaustive

    // Emits TakingLongerState after 8 seconds unless the data stream has already terminated.
    private fun getDataWithTimeOut(source: () -> Observable<ListState>): Observable<ListState> {
        val timeOutObservable = Observable
            .timer(8, TimeUnit.SECONDS)
            .map<ListState> { ListState.TakingLongerState }

        // If data arrives after 3s, the output is Initial, then Data, then Terminate; takeWhile
        // then completes and disposes the timer. If data arrives after 10s, TakingLongerState is
        // shown at 8s and then replaced by the data.
        return Observable.merge(
            timeOutObservable,
            source().concatWith(Observable.just(ListState.Terminate))
        ).takeWhile { it !is ListState.Terminate }
    }

    /**
     * Unlike loadData, each retry first emits ClearToast so any toast left from the failed attempt
     * is removed.
     */
    private fun tryAgainClicked(uiEvents: Observable<AllListUiEvents>): Disposable {
        return uiEvents
            .ofType<AllListUiEvents.TryAgainClicked>()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                view?.let { view ->
                    view.initVisibilityLogger(
                        interactor as IViperListEventsLogger<DataType>,
                        it.data.listType
                    )
                }
            }
            .flatMap { uiEvent ->
                getDataWithTimeOut(getData(uiEvent.data))
                    .startWith(ListState.ClearToast)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                setState(it)
            }
    }

    abstract fun handleItemClick(item: DataType)

    @NonNull
    abstract override fun createInteractor(): InteractorType

    @NonNull
    abstract override fun createRouting(): RoutingType

    protected companion object {
        /**
         * Sets how many placeholder rows getLoadingObjects creates while data is loading.
         */
        const val loadingItemsCount = 8
    }

    /**
     * When no extra URL is passed, the default is an empty string rather than null.
     */
    abstract fun getData(dataUrl: String, extraDataUrl: String? = ""): Observable<List<DataType>>
}
