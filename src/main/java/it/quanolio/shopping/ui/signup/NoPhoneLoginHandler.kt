/*
 * Runs a caller-supplied login request, stores the resulting session, then fetches the current
 * guest and applies locally stored preferences to it before reporting success. Loading, error and
 * success are signalled through the constructor's callbacks, so the handler holds no UI itself.
 * Network calls are subscribed on the io scheduler and the later callbacks run on the main thread.
 * Errors are shown through showError and then swallowed, so the returned Completable only
 * completes.
 */
package it.quanolio.shopping.ui.signup

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.signup.LoginHelpers.clearHomeTabData
import it.quanolio.shopping.ui.signup.LoginHelpers.convertAnonymousUserToGuest
import it.quanolio.shopping.ui.signup.LoginHelpers.updateNewsletterPrefs
import it.quanolio.shopping.ui.signup.LoginHelpers.updateSubscriptionsOfLoggedInUser
import it.quanolio.shopping.ui.signup.LoginHelpers.updateUserDataSharingPrefs
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Callbacks and the login request are supplied by the caller; the API, storage and tracking
 * services are resolved lazily from Koin.
 */
class NoPhoneLoginHandler constructor(
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val showError: (Throwable) -> Unit,
    private val loginRequest: () -> Single<Session>,
    private val onLoginSuccess: () -> Unit
) : KoinComponent {
    private val guestRepository: IGuestRepository by inject()
    private val quanolioApi: IQuanolioApi by inject()
    private val storageManager: IStorageManager by inject()
    private val consumerApi: ConsumerApi by inject()
    private val eventLogger: IEventsLogger by inject()
    private val tracker: IAggregateTracker by inject()

    fun performLogin(): Completable {
        // Runs as soon as performLogin is called, not on subscription, so it happens even if the
        // returned Completable is never subscribed.
        convertAnonymousUserToGuest(consumerApi, guestRepository)
        return loginRequest()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { session ->
                AuthFacade.newSession(session)
                clearHomeTabData()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .flatMap {
                // Fetched only after the login succeeded and its session was stored.
                quanolioApi.currentGuest
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error ->
                hideLoading()
                showError(error)
            }
            .doOnSuccess { currentGuest ->
                hideLoading()
                // Defaults to false when never stored; the flag replaces the server's
                // allowThirdPartyData on the saved guest and is also passed to the data-sharing
                // update.
                val isOptInEnabled = storageManager.getBoolean("OPT_IN_PREF", false)
                guestRepository.setLocalGuest(currentGuest.copy(allowThirdPartyData = isOptInEnabled))
                // Stopping then starting restarts tracking once the new guest is saved locally.
                tracker.stopTracking()
                tracker.startTracking()
                updateNewsletterPrefs(storageManager, eventLogger)
                updateUserDataSharingPrefs(storageManager, quanolioApi, isOptInEnabled)
                updateSubscriptionsOfLoggedInUser(
                    quanolioApi,
                    guestRepository.getLocalGuest()?.id,
                    KoinJavaComponent.get(IShopSubscriptionsManager::class.java)
                )
                // Called last, after the preference and subscription helpers have returned.
                onLoginSuccess()
            }
            .toCompletable()
            .onErrorComplete()
    }
}
