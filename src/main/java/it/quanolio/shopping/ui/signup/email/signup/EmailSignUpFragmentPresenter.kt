/*
 * Presenter for one email sign-up step that checks the entered credentials and creates a guest
 * account. When the shared sign-up manager emits a next event for this presenter's step key, it
 * reads email, password and repeated password from the view. It runs them through staged checks:
 * blank fields, email pattern, a minimum length of 8, then an exact match. Each stage shows its
 * errors and filters the event out before the next stage runs. Accepted credentials are stored on
 * the manager, and the guest creation runs on the io scheduler. Loading, success or error states
 * are then rendered on the main thread.
 */
package it.quanolio.shopping.ui.signup.email.signup

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.mp.KoinPlatformTools
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class EmailSignUpFragmentPresenter : BaseRxPresenter<EmailSignUpFragmentContract.View, EmailSignUpFragmentContract.Interactor, EmailSignUpFragmentContract.Routing>(), KoinComponent {

    /**
     * This must be assigned before the first next event arrives, because both the event filter and
     * the completion events read it.
     */
    lateinit var stepKey: StepKey

    internal val signUpManager: ISignInSignUpManager by lazy(
        KoinPlatformTools.defaultLazyMode(),
        EmailSignUpFragmentPresenterSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    private val quanolioApi: IQuanolioApi by lazy(
        KoinPlatformTools.defaultLazyMode(),
        EmailSignUpFragmentPresenterSpecialInlinedInjectDefaultClosure2(this, null, null)
    )
    /**
     * This is evaluated once, when the presenter is constructed, so later organization changes are
     * not seen by setState.
     */
    private val requiresPhoneVerification = interactor.getOrganization().requirePhoneVerification

    override fun createInteractor() = EmailSignUpFragmentContract.Module.interactor()

    override fun createRouting() = EmailSignUpFragmentContract.Module.routing()

    override fun attachView(view: EmailSignUpFragmentContract.View) {
        // The base attach runs first so that view is set before any event can be handled.
        super.attachView(view)
        addSubscription(createOnNextSubscription())
    }

    private fun createOnNextSubscription(): Disposable =
        signUpManager.onNextEvent()
            .filter { it.stepKey == stepKey }
            .map { Triple(view?.email ?: "", view?.password ?: "", view?.repeatPassword ?: "") }
            .doOnNext { (email, password, repeatPassword) ->
                if (email.isBlank()) {
                    // The three blank checks do not depend on each other, so every blank field is
                    // flagged in the same pass.
                    view?.showEmailBlankError()
                }
                if (password.isBlank()) {
                    view?.showPasswordBlankError()
                }
                if (repeatPassword.isBlank()) {
                    view?.showRepeatPasswordBlankError()
                }
            }
            .filter(EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure4)
            .doOnNext { (email, _, _) ->
                if (!interactor.verifyEmailPatter(email)) {
                    // verifyEmailPatter is called twice per event: once here to show the error,
                    // and once in the filter below to drop the event.
                    view?.showEmailNotValidError()
                }
            }
            .filter { (email, _, _) -> interactor.verifyEmailPatter(email) }
            .doOnNext { (_, password, _) ->
                if (password.length < 8) {
                    // A 7-character password triggers this error, while an 8-character one passes
                    // this check.
                    view?.showPasswordLengthError()
                }
            }
            .filter(EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure8)
            .doOnNext { (_, password, repeatPassword) ->
                if (password != repeatPassword) {
                    // The strings are compared exactly, so "Secret12" and "secret12" count as
                    // different.
                    view?.showPasswordsDontMatchError()
                }
            }
            .filter { (_, password, repeatPassword) -> password == repeatPassword }
            .doOnNext { (email, password, _) ->
                signUpManager.email = email
                // These values are kept on the shared manager so that the no-phone login path in
                // setState can reuse them after the guest account is created.
                signUpManager.password = password
            }
            .map { (email, password, _) -> SignUpCredentials(email, password) }
            .flatMap { credentials ->
                interactor.createGuest(credentials).toObservable()
                    .map<EmailSignUpState> { EmailSignUpState.SuccessState }
                    .startWith(EmailSignUpState.LoadingState)
                    .doOnError(EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure13x2(this))
                    .onErrorReturn(EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure13x3)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                setState(state)
            }, EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure15)

    /**
     * This runs on the main thread because the stream observes on AndroidSchedulers.mainThread()
     * before subscribing.
     */
    private fun setState(state: EmailSignUpState) {
        when (state) {
            // LoadingState is emitted first through startWith, so a successful creation shows
            // loading before it reaches this branch.
            EmailSignUpState.SuccessState ->
                if (requiresPhoneVerification) {
                    view?.hideLoading()
                    // With phone verification required, completing the step lets the flow move on
                    // without logging in here.
                    signUpManager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
                } else {
                    // Without phone verification the new account is logged in right away
                    addSubscription(
                        NoPhoneLoginHandler(
                            { view?.showLoading() },
                            { view?.hideLoading() },
                            { err -> view?.showErrorDialog(err.getNetworkError().message) },
                            { quanolioApi.loginEmail(EmailLoginBundle(signUpManager.email, signUpManager.password, "")) },
                            { signUpManager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey)) }
                        )
                            .performLogin()
                            .subscribeSafe()
                    )
                }

            // This is shown before the guest creation result arrives.
            EmailSignUpState.LoadingState -> view?.showLoading()
            is EmailSignUpState.ErrorState -> {
                // The error state comes from onErrorReturn, which keeps the stream alive, so a
                // later next event can retry the sign-up.
                view?.hideLoading()
                view?.showErrorDialog(state.err.getNetworkError().message)
            }
        }
    }

}
