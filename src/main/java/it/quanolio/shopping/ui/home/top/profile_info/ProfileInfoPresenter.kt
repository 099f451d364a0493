/*
 * Turns the profile header view's UI events into screen states and navigation. When a view is
 * attached, several subscriptions are built. Most filter the view's one shared uiEvents stream by
 * event type. One follows the balance from an injected use case and does not depend on any event.
 * Every subscription goes to addSubscription. Work that needs data or decisions goes through the
 * interactor, and the points screen is opened through routing; both come from the contract's
 * Module factories.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import androidx.annotation.NonNull
import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.event.ProfileInfoEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class ProfileInfoPresenter :
    BaseRxPresenter<ProfileInfoContract.View, ProfileInfoContract.Interactor, ProfileInfoContract.Routing>(),
    KoinComponent {

    /**
     * Koin's inject() resolves this lazily, on first use, which is when keepBalanceUpdated runs
     * during attachView.
     */
    private val observeBalanceUseCase : IObserveBalanceUseCase by inject()

    /**
     * Every check-in click becomes the fixed GetPointsState; the interactor is not consulted.
     */
    private fun createCheckInDisposable(uiEvents: Observable<UiEvent>) =
        uiEvents
            .ofType(ProfileInfoEvent.CheckInClicked::class.java)
            .map { ProfileInfoState.GetPointsState }
            .subscribeSafe { state ->
                view?.setState(state)
            }

    private fun createLoadUserNameDisposable(uiEvents: Observable<UiEvent>) =
        uiEvents
            .ofType(ProfileInfoEvent.LoadUserName::class.java)
            .flatMap {
                // For each LoadUserName event, the view first receives NoUsernameState and then
                // UserNameState with the fetched name. A failure becomes ErrorState inside this
                // inner stream, so later LoadUserName events are still handled.
                interactor.getFirstName()
                    .toObservable()
                    .map<ProfileInfoState> { name -> ProfileInfoState.UserNameState(name) }
                    .startWith(ProfileInfoState.NoUsernameState)
                    .onErrorReturn { error -> ProfileInfoState.ErrorState(error) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { state ->
                view?.setState(state)
            }


    /**
     * The io scheduler applies to subscribing to the event stream. observeOn moves the interactor
     * checks, view calls and navigation onto the main thread.
     */
    private fun createPointsClickedDisposable(uiEvents: Observable<UiEvent>) =
        uiEvents
            .ofType(ProfileInfoEvent.PointsInfoClicked::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // With tiers enabled, the click is logged and the tier card opens in place;
                // otherwise the user leaves for the points screen.
                if (interactor.areTiersEnabled()) {
                    interactor.logTierInfoCardOpenClick()
                    view?.openTierOverviewCard()
                } else {
                    routing.goToPointsScreen()
                }
            }

    /**
     * Starts as soon as the view is attached and emits one PointCountState per balance value from
     * the use case.
     */
    private fun keepBalanceUpdated() =
        observeBalanceUseCase()
                .subscribeOnIo()
                .map { balance -> ProfileInfoState.PointCountState(balance) }
                .observeOnUi()
                .subscribeSafe { state -> view?.setState(state) }

    /**
     * When points are disabled, OnViewCreated is dropped here, so neither display mode is set.
     * Modes other than HOME and LOYALTY are also ignored.
     */
    private fun setDisplayMode(uiEvents: Observable<UiEvent>) =
        uiEvents.ofType(ProfileInfoEvent.OnViewCreated::class.java)
            .filter { interactor.isPointsEnabled }
            .subscribeSafe { event ->
                when (event.displayMode) {
                    ProfileInfoDisplayMode.HOME -> view?.setHomeDisplayMode()
                    ProfileInfoDisplayMode.LOYALTY -> view?.setLoyaltyDisplayMode()
                    else -> {
                    }
                }
            }

    /**
     * The tier is shown only if the interactor has a tier and tiers are enabled; a missing tier or
     * disabled tiers both fall back to the plain picture.
     */
    private fun showProfilePictureTier(uiEvents: Observable<UiEvent>) =
        uiEvents.ofType(ProfileInfoEvent.OnViewCreated::class.java)
            .subscribeSafe {
                interactor.tier?.let { tier ->
                    if (interactor.areTiersEnabled()) {
                        view?.showProfilePictureAndTier(tier)
                    } else {
                        view?.showProfilePicture()
                    }
                } ?: view?.showProfilePicture()
            }

    override fun attachView(view: ProfileInfoContract.View?) {
        super.attachView(view)
        val uiEvents = view?.uiEvents
        // A null view or null uiEvents means no subscriptions at all, including the balance one.
        if (uiEvents != null) {
            listOf(
                createLoadUserNameDisposable(uiEvents),
                createCheckInDisposable(uiEvents),
                createPointsClickedDisposable(uiEvents),
                setDisplayMode(uiEvents),
                showProfilePictureTier(uiEvents),
                keepBalanceUpdated()
            ).forEach {
                addSubscription(it)
            }
        }
    }

    @NonNull
    override fun createInteractor(): ProfileInfoContract.Interactor {
        return ProfileInfoContract.Module.interactor()
    }

    @NonNull
    override fun createRouting(): ProfileInfoContract.Routing {
        return ProfileInfoContract.Module.routing()
    }
}
