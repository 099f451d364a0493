/*
 * Presents the sign-in/sign-up screen: once a view attaches, it subscribes to the view's UI events
 * and to the manager's sign-in event stream, and turns each event kind into view calls or routing.
 * Next events from the view are fed into the manager's stream. Step-completed events from that
 * stream then either scroll to the next page or, on the last page, check demographics and route
 * onward. Flow-config events choose among sign-in, sign-up and Facebook flows, and the Facebook
 * path without phone verification logs in directly. The phone-verification flag is read only once,
 * when the presenter is constructed.
 */
package it.quanolio.shopping.ui.signup.holder

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.mp.KoinPlatformTools
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import io.reactivex.disposables.Disposable
import timber.log.Timber

class SignInSignUpActivityPresenter :
        BaseRxPresenter<SignInSignUpActivityContract.View, SignInSignUpActivityContract.Interactor, SignInSignUpActivityContract.Routing>(),
        KoinComponent {

    /**
     * Resolved through Koin on first access, using the platform's default lazy mode; later reads
     * return the same instance.
     */
    internal val signInSignUpManager: ISignInSignUpManager by lazy(KoinPlatformTools.defaultLazyMode(),
            SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure(this, null, null))
    /**
     * Evaluated during construction, so the interactor's organization must already be available
     * then, and later changes to the organization are not seen by this presenter.
     */
    private val requiresPhoneVerification = interactor.organization.requirePhoneVerification
    internal val quanolioApi: IQuanolioApi by lazy(KoinPlatformTools.defaultLazyMode(),
            SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure2(this, null, null))

    override fun attachView(view: SignInSignUpActivityContract.View?) {
        super.attachView(view)

        // Each disposable is registered with the base presenter; with a null view these helpers
        // receive null UI events and return null.
        addSubscription(createCloseActivityDisposable(view?.uiEvents))
        addSubscription(createFlowConfigDisposable(view?.uiEvents))
        addSubscription(handleStepCompleteEvent())
        addSubscription(createNoPhoneNumberDisposable())
        createOnNextEventSubscription(view?.uiEvents)
    }

    /**
     * Example: with lastPage 3, completing page 1 yields (false, false) and scrolls forward, while
     * completing page 3 waits for the demographics check before logging in and routing.
     */
    private fun handleStepCompleteEvent(): Disposable {
        // A failed demographics check shows the error and is replaced by a Single that never
        // emits, so that step produces no result while the outer stream stays subscribed for later
        // steps.
        return signInSignUpManager.signInEvents
                .ofType(SignUpEvent.StepCompletedEvent::class.java)
                .map(SignInSignUpActivityPresenterHandleStepCompleteEventClosure)
                .flatMapSingle {
                    // Demographics are only checked once the last page has been completed
                    val shouldCheckDemographics = view?.lastPage == it.page
                    (if (shouldCheckDemographics)
                        interactor.checkDemographics()
                                .subscribeOn(Schedulers.io())
                                .map(SignInSignUpActivityPresenterHandleStepCompleteEventClosure2x1(shouldCheckDemographics))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError { throwable -> view?.showError(throwable.getNetworkError().message) }
                                .onErrorResumeNext { Single.never() }
                    else Single.just(Pair(shouldCheckDemographics, false)))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isLastPage is the page-match flag carried through the pair; hasDemographics
                    // is false whenever no check ran.
                    val (isLastPage, hasDemographics) = it
                    if (isLastPage) {
                        interactor.logLoggedIn()
                        routing.proceedToActivity(hasDemographics)
                    } else view?.scrollToNextPage()
                }, SignInSignUpActivityPresenterHandleStepCompleteEventClosure4)
    }

    /**
     * Each no-phone-number event from the manager asks the view to collect a phone number.
     */
    private fun createNoPhoneNumberDisposable(): Disposable {
        return signInSignUpManager.signInEvents
                .ofType(SignUpEvent.NoPhoneNumberEvent::class.java)
                .subscribe({ view?.addPhoneNumber() }, SignInSignUpActivityPresenterCreateNoPhoneNumberDisposableClosure2)
    }

    // Forwards "next" UI events into the sign-in event stream
    private fun createOnNextEventSubscription(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(SignUpEvent.OnNextEvent::class.java)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(signInSignUpManager.signInEvents)

    /**
     * Four outcomes: Facebook with verification and a phone number, Facebook with verification but
     * no phone number, Facebook without verification (direct login), and otherwise sign-up when
     * the key is "signUp" or sign-in for any other key.
     */
    private fun createFlowConfigDisposable(uiEvents: Observable<UiEvent>?): Disposable? {
        return uiEvents?.ofType(SignInSignUpEvent.FlowConfigEvent::class.java)
                ?.subscribe({
                    if (it.isFacebook()) {
                        if (requiresPhoneVerification) {
                            if (it.hasPhoneNumber) view?.setupFacebookSignInFlowHasPhoneNumber()
                            else view?.setupFacebookSignInFlowNoPhoneNumber()
                        } else {
                            view?.hideBottomNavigation()
                            // The login subscription is added to the presenter's subscriptions; on
                            // success the demographics result decides the destination, and an
                            // error at either stage is shown through the view.
                            addSubscription(NoPhoneLoginHandler(
                                    showLoading = { view?.showLoading() },
                                    hideLoading = { view?.hideLoading() },
                                    showError = { throwable -> view?.showError(throwable.getNetworkError().message) },
                                    loginRequest = {
                                        quanolioApi.loginFacebook(FacebookLoginBundle(signInSignUpManager.fbToken,
                                                ""))
                                    },
                                    onLoginSuccess = {
                                        interactor.checkDemographics()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeSafe({ hasDemographics ->
                                                    interactor.logLoggedIn()
                                                    routing.proceedToActivity(hasDemographics)
                                                }, { throwable -> view?.showError(throwable.getNetworkError().message) })
                                    }).performLogin().subscribeSafe())
                        }
                    } else if (it.key == "signUp") view?.setupSingUpFlow(requiresPhoneVerification)
                    else view?.setupSingInFlow(requiresPhoneVerification)
                }, SignInSignUpActivityPresenterCreateFlowConfigDisposableClosure2)
    }

    /**
     * Back navigation is delegated to routing on the UI thread, and errors are only logged.
     */
    private fun createCloseActivityDisposable(uiEvents: Observable<UiEvent>?): Disposable? {
        return uiEvents?.ofType(SignInSignUpEvent.CloseActivityEvent::class.java)
                ?.subscribeOnIo()
                ?.observeOnUi()
                ?.subscribe({ routing.handleBackNavigation() }, {
                    Timber.e(it)
                })
    }

    /**
     * Supplies the interactor from the contract's Module.
     */
    override fun createInteractor(): SignInSignUpActivityContract.Interactor {
        return SignInSignUpActivityContract.Module.interactor()
    }

    /**
     * Supplies the routing from the contract's Module.
     */
    override fun createRouting(): SignInSignUpActivityContract.Routing {
        return SignInSignUpActivityContract.Module.routing()
    }
}
