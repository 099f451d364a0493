/*
 * Drives the mall-info screen by turning the view's UI events into screen states, button toggles
 * and navigation. When a view attaches, one subscription per event kind is built on its shared
 * uiEvents stream and registered with addSubscription, and each picks out its own event type with
 * ofType. Opening-hours loads become MallInfoState values, parking clicks check login before
 * routing, and visit-us or opening-hours clicks fetch card configs before navigating.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.mall_info.event.MallInfoEvent
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import timber.log.Timber

class MallInfoPresenter :
    BaseRxPresenter<MallInfoContract.View, MallInfoContract.Interactor, MallInfoContract.Routing>(), KoinComponent {

    override fun createInteractor(): MallInfoContract.Interactor = MallInfoContract.Module.interactor()

    override fun createRouting(): MallInfoContract.Routing = MallInfoContract.Module.routing()

    override fun attachView(view: MallInfoContract.View?) {
        super.attachView(view)
        // A null view gets no subscriptions.
        view?.let { v ->
            listOf(
                createLoadOpenHoursDisposable(v.uiEvents),
                createOpenVisitUsDisposable(v.uiEvents),
                createParkingDisposable(v.uiEvents),
                createSetUpParkingDisposable(v.uiEvents),
                routeToRewards(v.uiEvents),
            ).forEach { addSubscription(it) }
        }
    }

    private fun createLoadOpenHoursDisposable(events: Observable<UiEvent>): Disposable {
        return events.ofType(MallInfoEvent.LoadOpenHours::class.java)
            .flatMap {
                // Each load event starts its own fetch on the io scheduler, and flatMap lets
                // overlapping fetches run side by side. Loading is emitted first, but the 10 ms
                // debounce drops it when the result follows within 10 ms. onErrorReturn turns a
                // failed fetch into ErrorState, so only this inner stream ends and the outer one
                // keeps listening.
                interactor.getOpeningHours()
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .map<MallInfoState> { hours ->
                        return@map when {
                            // The state is chosen by list size and parking. One entry with parking
                            // gives OpeningHoursAndParkingState, and one without gives the
                            // visit-us variant. Two or more entries choose between the
                            // multiple-hours states the same way, and an empty list falls through
                            // to ErrorState.
                            hours.size == 1 && interactor.hasParking() -> MallInfoState.OpeningHoursAndParkingState(
                                hours.first()
                            )

                            hours.size == 1 -> MallInfoState.OpeningHoursAndVisitUsState(hours.first())
                            hours.size > 1 && interactor.hasParking() -> MallInfoState.MultipleOpeningHoursAndParkingState(
                                hours
                            )

                            hours.size > 1 -> MallInfoState.MultipleOpeningHoursState(hours)
                            else -> MallInfoState.ErrorState(Throwable("No fitting case found"), interactor.hasParking())
                        }
                    }
                    .startWith(MallInfoState.LoadingOpeningHoursState)
                    .debounce(10, TimeUnit.MILLISECONDS)
                    .onErrorReturn { error ->
                        MallInfoState.ErrorState(error, interactor.hasParking())
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { state ->
                Timber.d("STATE $state")
                // The view may be null by the time a state arrives, in which case the update is
                // skipped.
                view?.setState(state)
            }
    }

    private fun createOpenVisitUsDisposable(events: Observable<UiEvent>): Disposable {
        val visitUsClicks = events.ofType(MallInfoEvent.VisitUsClickedEvent::class.java)
        val openingHoursClicks = events.ofType(MallInfoEvent.OpeningHoursClickedEvent::class.java)
        // Both click types lead to the same flow: card configs are fetched and routing.goToVisitUs
        // is called on the io scheduler.
        return Observable.mergeArray(visitUsClicks, openingHoursClicks)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapSingle {
                interactor.getVisitUsCardConfigs()
            }.subscribeSafe { items ->
                routing.goToVisitUs(items)
            }
    }

    private fun createParkingDisposable(events: Observable<UiEvent>): Disposable {
        return events.ofType(MallInfoEvent.ParkingClickedEvent::class.java)
            .doOnNext {
                // Every click is logged before the login check, including clicks where the user is
                // then sent to sign in.
                interactor.logParkingButtonClicked()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // A guest facing login-protected parking sees the sign-in prompt, and everyone
                // else goes straight to parking.
                if (interactor.shouldRequireLogin()) {
                    view?.showGoToSignIn()
                } else {
                    routing.goToParking()
                }
            }
    }

    private fun createSetUpParkingDisposable(events: Observable<UiEvent>): Disposable {
        return events.ofType(MallInfoEvent.SetUpParkingEvent::class.java)
            .map { interactor.shouldDisplayParkingButton() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { showParking ->
                if (showParking) {
                    // The parking and visit-us buttons are kept mutually exclusive, so exactly one
                    // of them is shown.
                    view?.showParkingButton()
                    view?.hideVisitUsButton()
                } else {
                    view?.hideParkingButton()
                    view?.showVisitUsButton()
                }
            }
    }

    private fun routeToRewards(events: Observable<UiEvent>): Disposable =
        events.ofType(MallInfoEvent.GoToSignInClicked::class.java)
            .subscribeSafe {
                // Only GoToSignInClicked events reach this point, and each one opens sign-in with
                // no thread switch before routing.
                routing.goToSignIn()
            }
}
