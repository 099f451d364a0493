/*
 * Turns the view's stream of home UI events into view updates and interactor calls. attachView
 * splits that one stream by event type into eight subscriptions, each handed to the base
 * presenter's addSubscription. Pipelines that query the interactor subscribe on the io scheduler
 * and switch to the main thread before touching the view. OnViewCreated feeds three of these
 * subscriptions and OnResume one.
 */
package it.quanolio.shopping.ui.home.holder

import androidx.annotation.NonNull
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent

class HomePresenter : BaseRxPresenter<HomeContract.View, HomeContract.Interactor, HomeContract.Routing>(), KoinComponent {

    /**
     * Login state is read again on every resume, so the profile section follows a login or logout
     * made elsewhere. Mall info is shown in both cases.
     */
    private fun createSetupUiDisposable(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnResume::class.java)
            .subscribeOn(Schedulers.io())
            .map { interactor.isUserLoggedIn() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { isUserLoggedIn : Boolean ->
                if (isUserLoggedIn) {
                    view?.showProfileInfo()
                } else {
                    view?.hideProfileInfo()
                }
                view?.showMallInfo()
            }
    }

    /**
     * Runs on each OnViewCreated, whatever the login state; routing decides what the first-login
     * action does.
     */
    private fun giveUserPointsOnSignUp(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnViewCreated::class.java)
            .subscribeSafe {
                routing.attemptFirstLoginAction()
            }
    }

    private fun onDismiss(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnDismiss::class.java)
            .subscribeSafe {
                view?.stopHighlightingPoints()
            }
    }

    private fun onFirstStep(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnFirstStep::class.java)
            .subscribeSafe {
                view?.highlightPoints()
            }
    }

    private fun onSecondStep(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnSecondStep::class.java)
            .subscribeSafe {
                view?.stopHighlightingPoints()
                view?.showCheckInDialog(false)
            }
    }

    private fun onSkipClicked(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnSkipClicked::class.java)
            .subscribeSafe {
                view?.stopHighlightingPoints()
            }
    }

    /**
     * Action triggers are prefetched only for logged-in users. The interactor call happens after
     * observeOn, so it runs on the main thread.
     */
    private fun preloadActions(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnViewCreated::class.java)
            .subscribeOn(Schedulers.io())
            .map { interactor.isUserLoggedIn() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { isUserLoggedIn ->
                if (isUserLoggedIn) {
                    interactor.preloadActions()
                }
            }
    }

    /**
     * The filter lets an OnViewCreated through only while the tour flag is still unset.
     */
    private fun showExistingUserOnboarding(events: Observable<UiEvent>): Disposable {
        return events.ofType(HomeUiEvents.OnViewCreated::class.java)
            .subscribeOn(Schedulers.io())
            .filter { !interactor.hasShownNewHomeTabOnboarding() }
            .doOnNext {
                // The flag is saved before the tour is shown, so it counts as seen even if the
                // user leaves it early. For example, the first view creation shows the tour and
                // the second shows nothing.
                interactor.setHasSeenNewHomeTabOnboarding()
            }
            .map { interactor.isUserLoggedIn() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { isLoggedIn: Boolean ->
                if (isLoggedIn) {
                    // Logged-in users get the two-step tour, and others get the one-step version.
                    view?.showTwoStepCurrentUserOnboarding()
                } else {
                    view?.showOneStepCurrentUserOnboarding()
                }
            }
    }

    override fun attachView(view: HomeContract.View?) {
        super.attachView(view)
        // When the view or its uiEvents is null, nothing is subscribed and the view gets no event
        // handling.
        view?.uiEvents?.run {
            val disposables : List<Disposable> = listOf(
                preloadActions(this),
                createSetupUiDisposable(this),
                showExistingUserOnboarding(this),
                onFirstStep(this),
                onSecondStep(this),
                onSkipClicked(this),
                onDismiss(this),
                giveUserPointsOnSignUp(this)
            )
            disposables.forEach { addSubscription(it) }
        }
    }

    @NonNull
    override fun createInteractor(): HomeContract.Interactor {
        return HomeContract.Module.interactor()
    }

    @NonNull
    override fun createRouting(): HomeContract.Routing {
        return HomeContract.Module.routing()
    }
}
