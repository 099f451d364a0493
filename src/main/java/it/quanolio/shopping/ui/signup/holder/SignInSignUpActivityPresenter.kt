package it.quanolio.shopping.ui.signup.holder

import com.mateuszkoslacz.moviper.base.presenter.a_2

import ia.b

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

class SignInSignUpActivityPresenter :
        a_2<SignInSignUpActivityContract.View, SignInSignUpActivityContract.Interactor, SignInSignUpActivityContract.Routing>(),
        t9.a_2 {

    internal val signInSignUpManager: ISignInSignUpManager by lazy(b.b(),
            SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure(this, null, null))
    private val requiresPhoneVerification = interactor.getOrganization().requirePhoneVerification
    internal val quanolioApi: IQuanolioApi by lazy(b.b(),
            SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure2(this, null, null))

    override fun attachView(view: SignInSignUpActivityContract.View?) {
        super.attachView(view)

        addSubscription(createCloseActivityDisposable(view?.uiEvents))
        addSubscription(createFlowConfigDisposable(view?.uiEvents))
        addSubscription(handleStepCompleteEvent())
        addSubscription(createNoPhoneNumberDisposable())
        createOnNextEventSubscription(view?.uiEvents)
    }

    private fun handleStepCompleteEvent(): a6.b {
        return signInSignUpManager.signInEvents
                .ofType(SignUpEvent.StepCompletedEvent::class.java)
                .map(SignInSignUpActivityPresenterHandleStepCompleteEventClosure)
                .flatMapSingle {
                    // Demographics are only checked once the last page has been completed
                    val shouldCheckDemographics = view?.lastPage == it.page
                    (if (shouldCheckDemographics)
                        interactor.checkDemographics()
                                .subscribeOn(w6.a_2.b())
                                .map(SignInSignUpActivityPresenterHandleStepCompleteEventClosure2x1(shouldCheckDemographics))
                    else Single.just(Pair(shouldCheckDemographics, false)))
                }
                .observeOn(z5.a_2.a())
                .subscribe({
                    val (isLastPage, hasDemographics) = it
                    if (isLastPage) {
                        interactor.logLoggedIn()
                        routing.proceedToActivity(hasDemographics)
                    } else view?.scrollToNextPage()
                }, SignInSignUpActivityPresenterHandleStepCompleteEventClosure4)
    }

    private fun createNoPhoneNumberDisposable(): a6.b {
        return signInSignUpManager.signInEvents
                .ofType(SignUpEvent.NoPhoneNumberEvent::class.java)
                .subscribe({ view?.addPhoneNumber() }, SignInSignUpActivityPresenterCreateNoPhoneNumberDisposableClosure2)
    }

    // Forwards "next" UI events into the sign-in event stream
    private fun createOnNextEventSubscription(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(SignUpEvent.OnNextEvent::class.java)
                ?.subscribeOn(w6.a_2.b())
                ?.subscribe(signInSignUpManager.signInEvents)

    private fun createFlowConfigDisposable(uiEvents: Observable<UiEvent>?): a6.b? {
        return uiEvents?.ofType(SignInSignUpEvent.FlowConfigEvent::class.java)
                ?.subscribe({
                    if (it.isFacebook) {
                        if (requiresPhoneVerification) {
                            if (it.hasPhoneNumber) view?.setupFacebookSignInFlowHasPhoneNumber()
                            else view?.setupFacebookSignInFlowNoPhoneNumber()
                        } else {
                            view?.hideBottomNavigation()
                            addSubscription(NoPhoneLoginHandler(
                                    showLoading = { view?.showLoading() },
                                    hideLoading = { view?.hideLoading() },
                                    showError = { throwable -> view?.showError(throwable.getNetworkError().message) },
                                    loginFacebookFlowable = {
                                        quanolioApi.loginFacebook(FacebookLoginBundle(signInSignUpManager.fbToken,
                                                ""))
                                    },
                                    completeLogin = {
                                        interactor.checkDemographics()
                                                .subscribeOn(w6.a_2.b())
                                                .observeOn(z5.a_2.a())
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

    private fun createCloseActivityDisposable(uiEvents: Observable<UiEvent>?): a6.b? {
        return uiEvents?.ofType(SignInSignUpEvent.CloseActivityEvent::class.java)
                ?.subscribeOnIo()
                ?.observeOnUi()
                ?.subscribe({ routing.handleBackNavigation() }, {
                    ka.a_2.c(it)
                })
    }

    override fun createInteractor(): SignInSignUpActivityContract.Interactor {
        return SignInSignUpActivityContract.Module.interactor()
    }

    override fun createRouting(): SignInSignUpActivityContract.Routing {
        return SignInSignUpActivityContract.Module.routing()
    }
}
