/*
 * Drives the splash screen by turning the view's UI event stream into seven reactive pipelines,
 * which attachView registers through addSubscription. Each pipeline filters for lifecycle or
 * splash events and then acts on the interactor and routing. Content loading is one chained
 * Single. It applies deeplink or push data and tracks the app start, then refreshes the guest, the
 * organization and the dynamic demographics on io threads. Back on the main thread it either
 * routes onward or shows a retry dialog. The retry, mall-selection and start pipelines re-enter
 * that chain depending on whether a mall is selected and a guest exists.
 */
package it.quanolio.shopping.ui.splash

import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.usecase.IUpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SplashPresenter : BaseRxPresenter<SplashContract.View, SplashContract.Interactor, SplashContract.Routing>(),
    KoinComponent {

    /**
     * Koin resolves these lazily on first access, which happens at the end of attachView.
     */
    private val updateSentryScopeUseCase: IUpdateSentryScopeUseCase by inject()
    private val updatePushBackendsUseCase: IUpdatePushBackendsUseCase by inject()

    /**
     * On each AfterOnCreate the interactor's config is handed to the view; if the view is gone,
     * the value is dropped.
     */
    private fun configSplashScreen(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType<ViewLifecycleEvent.AfterOnCreate>()
            .map { interactor.splashScreenConfig }
            .subscribeSafe { view?.setSplashScreenConfig(it) }
    }

    private fun createAnonymousGuestIfNotPresent(uiEvents: Observable<UiEvent>): Disposable {
        // Passes only when a mall is selected and no guest exists yet; for a retry click this is
        // the exact complement of the filter in recreateActivityOnNetworkError, so exactly one of
        // the two handles each click.
        return uiEvents
            .filter { it is SplashEvent.RetryButtonClicked || SplashPresenterCreateAnonymousGuestIfNotPresentClosure(it) }
            .filter { interactor.mallGroupStrategy.hasSelectedMall() }
            .filter { !interactor.hasGuest() }
            .doOnNext {
                // Any Facebook session is logged out before an anonymous guest is created.
                if (interactor.isFacebookProfileLoggedIn()) {
                    interactor.logOutFacebook()
                }
            }
            .flatMapMaybe {
                // Failures are shown by handleLoadingError and then swallowed by onErrorComplete,
                // so the outer event stream stays alive for later retries.
                interactor.createAnonymousGuest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .handleLoadingError()
                    .map(SplashPresenterCreateAnonymousGuestIfNotPresentClosure5x1(this@SplashPresenter))
                    .flatMap(SplashPresenterCreateAnonymousGuestIfNotPresentClosure5x2(this@SplashPresenter))
                    .toMaybe()
                    .onErrorComplete()
            }
            .subscribeSafe()
    }

    /**
     * subscribeOn only moves the subscription to io; the expiry itself runs on whichever thread
     * emits the event.
     */
    private fun expireRowCache(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType<ViewLifecycleEvent.AfterOnCreate>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                interactor.expireRowsAndRegionsCache()
            }
    }

    internal fun handleContentLoading(): Single<Unit> {
        // fromCallable reads the view only at subscription time; a deeplink URI takes precedence
        // over push data, while the intent bundle is handled independently of both.
        return Single.fromCallable {
            view?.appStartData?.run {
                when {
                    deeplinkUri != null -> routing.setDeeplinkDestination(deeplinkUri)
                    quanolioPushData != null -> routing.setDeeplinkDestination(quanolioPushData)
                    else -> {
                        // nop
                    }
                }
                if (intentBundle != null) {
                    interactor.appStartedWithExtras(intentBundle)
                }
            }
            Unit
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                // Runs once per subscription, so every retry or mall selection tracks another app
                // start.
                interactor.trackAppStarted()
            }
            .refreshGuest()
            .refreshOrganization()
            .refreshDynamicDemographics()
            .observeOn(AndroidSchedulers.mainThread())
            .onResponse(
                onSuccess = {
                    view?.setIdle(true)
                    routeAfterContentLoaded()
                },
                onError = {
                    showRetryDialog(it.error)
                }
            )
    }

    private fun <T> Single<T>.mapToResponse(): Single<Response> {
        return this.map(SplashPresenterMapToResponseClosure)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Observable<T>.mapToResponse(first: T = Unit as T): Single<Response> {
        return first(first).mapToResponse()
    }

    /**
     * Starts loading directly when a mall is already selected and a guest exists, so no guest
     * creation is needed.
     */
    private fun noActionsRequiredStart(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .filter(SplashPresenterNoActionsRequiredStartClosure)
            .filter { interactor.mallGroupStrategy.hasSelectedMall() }
            .filter { interactor.hasGuest() }
            .flatMapSingle { handleContentLoading() }
            .subscribeSafe()
    }

    /**
     * flatMapSingle lets repeated MallSelected events start overlapping loads instead of
     * cancelling the earlier one.
     */
    private fun onMallSelected(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType<SplashEvent.MallSelected>()
            .flatMapSingle { handleContentLoading() }
            .subscribeSafe()
    }

    // Errors become Response.Error; the matching callback runs on the main thread
    private fun Single<Response>.onResponse(
        onSuccess: () -> Unit = SplashPresenterOnResponseClosure,
        onError: (Response.Error) -> Unit = SplashPresenterOnResponseClosure2
    ): Single<Unit> {
        // Converting errors into Response.Error makes the returned Single never fail, so the outer
        // flatMapSingle pipelines are not terminated.
        return onErrorReturn { Response.Error(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(SplashPresenterOnResponseClosure4(onSuccess, onError))
            .map(SplashPresenterOnResponseClosure5)
    }

    /**
     * Retries when a guest already exists or no mall is selected; guest-less retries with a mall
     * are left to createAnonymousGuestIfNotPresent.
     */
    private fun recreateActivityOnNetworkError(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType<SplashEvent.RetryButtonClicked>()
            .filter { interactor.hasGuest() || !interactor.mallGroupStrategy.hasSelectedMall() }
            .flatMapSingle { handleContentLoading() }
            .subscribeSafe()
    }

    private fun redirectToMallSelector(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents
            .ofType<ViewLifecycleEvent.AfterOnCreate>()
            .map { interactor.mallGroupStrategy }
            .filter(SplashPresenterRedirectToMallSelectorClosure2)
            .subscribeSafe { routing.goToMallSelector() }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun routeAfterContentLoaded() {
        // Profile upgrade is checked first, then the logged-out case; only logged-in users reach
        // the asynchronous demographics check. That subscription is not added to the presenter's
        // subscriptions.
        when {
            interactor.shouldUpgradeProfile() -> routing.goToUpgradeProfile()
            !interactor.isLoggedIn() -> routing.redirectBasedOnFirstUse()
            else -> {
                interactor.hasUnsetRequiredDemographics()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeSafe { unsetDd: Boolean ->
                        if (unsetDd) {
                            routing.goToDynamicDemographics()
                        } else {
                            routing.redirectBasedOnFirstUse()
                        }
                    }
            }
        }
    }

    private fun <T> Single<T>.handleLoadingError(): Single<T> {
        // This is only a side effect, so the error still propagates downstream.
        return doOnError {
            val httpCode = it.getNetworkError().httpCode
            // A null code, for example from a non-HTTP failure, or any code other than 401, such
            // as 500, shows the retry dialog.
            if (httpCode == null || httpCode != 401) {
                showRetryDialog(it)
            } else {
                // Unauthorized: log out instead of offering a retry
                interactor.logout(
                    SplashPresenterHandleLoadingErrorClosure1x1(this@SplashPresenter),
                    SplashPresenterHandleLoadingErrorClosure1x2(this@SplashPresenter)
                )
            }
        }
    }

    private fun Single<Response>.ignoreError(): Single<Response> {
        // Demographics failures become IgnorableError, so the load still reaches onSuccess.
        return this.onErrorReturn { Response.IgnorableError }
    }

    private fun Single<Response>.refreshDynamicDemographics(): Single<Response> {
        return flatMap {
            // Logged-out users skip the refresh and get an immediate success.
            if (interactor.isLoggedIn()) {
                interactor.refreshDynamicDemographics()
                    .subscribeOn(Schedulers.io())
                    .toObservable<Response>()
                    .mapToResponse()
                    .ignoreError()
            } else {
                Single.just(Response.Success(Unit))
            }
        }
    }

    private fun Single<Unit>.refreshGuest(): Single<Response> {
        return flatMap {
            // Only logged-in users have their guest refreshed; otherwise the chain continues with
            // a success.
            if (interactor.isLoggedIn()) {
                interactor.refreshGuest().mapToResponse()
            } else {
                Single.just(Response.Success(Unit))
            }
        }
    }

    private fun Single<Response>.refreshOrganization(): Single<Response> {
        return flatMap {
            // Runs for every user, and a failure here reaches onResponse as Response.Error, which
            // shows the retry dialog.
            interactor.refreshOrganization()
                .toObservable<Unit>()
                .subscribeOn(Schedulers.io())
                .mapToResponse()
        }
    }

    private fun showRetryDialog(throwable: Throwable) {
        // The user-facing text comes from the network error mapping, not from the raw throwable
        // message.
        view?.showRetryDialog(throwable.getNetworkError().message)
    }

    override fun createInteractor(): SplashContract.Interactor {
        return SplashContract.Module.interactor()
    }

    override fun attachView(view: SplashContract.View?) {
        // super runs first, so the view and interactor are set before any pipeline subscribes.
        super.attachView(view)
        // When uiEvents is null, no pipelines are registered, but the two use cases below still
        // run.
        view?.uiEvents?.let {
            listOf(
                configSplashScreen(it),
                expireRowCache(it),
                noActionsRequiredStart(it),
                createAnonymousGuestIfNotPresent(it),
                recreateActivityOnNetworkError(it),
                redirectToMallSelector(it),
                onMallSelected(it)
            ).forEach(::addSubscription)
        }
        // Both use cases run on every attach, not just the first one.
        updateSentryScopeUseCase()
        updatePushBackendsUseCase()
    }

    override fun createRouting(): SplashContract.Routing {
        return SplashContract.Module.routing()
    }
}
