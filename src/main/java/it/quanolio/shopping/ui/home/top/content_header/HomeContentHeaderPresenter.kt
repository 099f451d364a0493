/*
 * Presenter that links the header view's `uiEvents` to the interactor and routing. `attachView`
 * sets up three subscriptions, one for each event type, and registers each with `addSubscription`.
 * When `ViewCreated` arrives and malls can be listed, it also subscribes to the view's lifecycle
 * so the mall name is refreshed after each resume. Clicks are logged first through the interactor.
 * The matching screen then opens on the main thread.
 */
package it.quanolio.shopping.ui.home.top.content_header

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers

class HomeContentHeaderPresenter : BaseRxPresenter<HomeContentHeaderContract.View,
        HomeContentHeaderContract.Interactor, HomeContentHeaderContract.Routing>() {

    override fun attachView(view: HomeContentHeaderContract.View?) {
        super.attachView(view)

        // A null view gives a null list, so nothing is subscribed.
        view?.let {
            with(view) {
                listOf(
                        viewCreated(this, uiEvents),
                        searchClick(uiEvents),
                        selectMallClick(uiEvents)
                )
            }
        }?.let { disposables: List<Disposable> ->
            with(disposables) {
                forEach {
                    addSubscription(it)
                }
            }
        }
    }

    private fun viewCreated(view: HomeContentHeaderContract.View,
                            events: Observable<HomeContentHeaderEvents>) = events
            .ofType(HomeContentHeaderEvents.ViewCreated::class.java)
            .subscribeSafe {
                // Lifecycle events are followed only when malls can be listed; otherwise the
                // selector is hidden and its name is never set.
                if (interactor.canListMalls()) {
                    addSubscription(lifecycleEventEmitted(view.lifecycleEvents))

                    view.showMallsSelector()
                } else {
                    view.hideMallsSelector()
                }
            }

    private fun lifecycleEventEmitted(events: Observable<ViewLifecycleEvent>) = events
            .subscribeSafe {
                // Only `AfterOnResume` acts; it uses `view?` so nothing happens once the view is
                // detached.
                when (it) {
                    ViewLifecycleEvent.AfterOnResume ->
                        view?.showCurrentMallName(interactor.currentMallName)
                    else -> {}
                }
            }

    private fun searchClick(events: Observable<HomeContentHeaderEvents>) = events
            .ofType(HomeContentHeaderEvents.SearchClicked::class.java)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // The click is logged before `observeOn` moves the chain to the main thread for
                // navigation.
                interactor.logSearchClick(it.screen)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                routing.openSearch()
            }

    private fun selectMallClick(events: Observable<HomeContentHeaderEvents>) = events
            .ofType(HomeContentHeaderEvents.SelectMallClicked::class.java)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // Same order as search: the mall selector click is logged first, then routing runs
                // on the main thread.
                interactor.logSelectMallClick()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                routing.openMallSelector()
            }

    /**
     * The presenter does not build its own dependencies; it takes them from `Module`, which may
     * return preset instances.
     */
    override fun createInteractor(): HomeContentHeaderContract.Interactor =
            HomeContentHeaderContract.Module.interactor()

    override fun createRouting(): HomeContentHeaderContract.Routing =
            HomeContentHeaderContract.Module.routing()
}
