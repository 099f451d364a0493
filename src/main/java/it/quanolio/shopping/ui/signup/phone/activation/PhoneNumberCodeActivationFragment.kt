/*
 * Runs the SMS code step of sign-up: when the shared sign-up manager emits an event for this
 * fragment's step key, it logs in with the typed code and maps the outcome to loading, success or
 * error states. A success stores the session, reloads the current guest with the stored opt-in
 * flag, restarts tracking and syncs preferences and subscriptions, then emits a step-completed
 * event. Login details (email, password, phone, Facebook token) all come from the sign-up manager.
 * The event and guest subscriptions share one CompositeDisposable, which is cleared when the view
 * is destroyed.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.LoginHelpers
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class PhoneNumberCodeActivationFragment : Fragment() {

    companion object {

        /**
         * The step key goes into the arguments bundle so it can be read back after the fragment is
         * recreated; the lazy stepKey below depends on this.
         */
        fun create(stepKey: StepKey): PhoneNumberCodeActivationFragment {
            val fragment = PhoneNumberCodeActivationFragment()
            val bundle = Bundle()
            bundle.putSerializable(STEP_KEY, stepKey)
            fragment.arguments = bundle
            return fragment
        }

        private const val STEP_KEY = "step_key"
    }

    private val eventLogger: IEventsLogger by inject()

    private val guestRepository: IGuestRepository by inject()

    /**
     * Lazy because requireContext() only works once the fragment is attached, so the first show or
     * dismiss must happen after attachment.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    /**
     * If the fragment was built without create(), the arguments are missing and casting null to
     * the non-null StepKey throws on first access.
     */
    private val stepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }

    private val signUpManager: ISignInSignUpManager by inject()

    /**
     * clear() in onDestroyView disposes the current subscriptions but leaves the container usable,
     * so a recreated view can add new ones.
     */
    private val compositeDisposable = CompositeDisposable()

    private val api: IQuanolioApi by inject()

    private val consumerApi: ConsumerApi by inject()

    private val storageManager: IStorageManager by inject()

    private val userCreationHelper: UserCreationHelper by inject()

    private fun sendCodeAgainClickListener() {
        val tv_sendTheCodeAgain = requireView()
                .findViewById<TextView>(R.id.tv_send_the_code_again)

        // Each tap re-posts the verification request with the same credentials and shows the
        // loading dialog first; the response is handled by a callback built with this fragment.
        tv_sendTheCodeAgain.setOnClickListener {
            val body = VerifyRequestInput(signUpManager.email,
                    signUpManager.password,
                    signUpManager.phoneNumber, signUpManager.fbToken)
            showLoading()
            api.verifyPost(body)
                    .enqueue(PhoneNumberCodeActivationFragmentSendCodeAgainClickListenerClosure1x1(this))
        }
    }

    /**
     * Called inside the flatMap below, so the code field is read at event time; requireView()
     * throws if the view is already gone.
     */
    private fun performLogin(): Single<Session> {
        LoginHelpers.convertAnonymousUserToGuest(consumerApi, guestRepository)
        val sms = requireView().findViewById<EditText>(R.id.et_code_number).text.toString()
        // A null or blank token selects the email path: with fbToken "" the call is
        // loginEmail(email, password, sms); any other token uses loginFacebook(token, sms).
        return if(signUpManager.fbToken.isNullOrBlank()) {
            val emailLoginBundle = EmailLoginBundle(signUpManager.email, signUpManager.password, sms)
            api.loginEmail(emailLoginBundle)
        } else {
            val fbLoginBundle = FacebookLoginBundle(signUpManager.fbToken, sms)
            api.loginFacebook(fbLoginBundle)
        }
    }

    /**
     * Loading shows the dialog; errors hide it and show the network error message; success
     * installs the session before fetchDataAndProceed, so that follow-up requests run as the new
     * user.
     */
    private fun setState(state: PhoneNumberCodeActivationState) {
        when(state) {
            PhoneNumberCodeActivationState.LoadingState ->
                showLoading()
            is PhoneNumberCodeActivationState.ErrorState -> {
                hideLoading()

                AlertDialogFacade.showAlert(requireContext(), getString(R.string.error_confirming_sms_code),
                        state.err.getNetworkError().message)
            }
            is PhoneNumberCodeActivationState.SuccessState -> {
                hideLoading()
                AuthFacade.newSession(state.session)
                LoginHelpers.clearHomeTabData()
                fetchDataAndProceed(api)
            }
        }
    }

    /**
     * Failures here show a generic connection message instead of the server error, because login
     * has already succeeded.
     */
    private fun fetchDataAndProceed(iQuanolioApiAfterLogin: IQuanolioApi) {
        compositeDisposable.add(
            iQuanolioApiAfterLogin.getCurrentGuest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ newGuest ->
                        val userDataSharingPrefs = storageManager
                                .getBoolean("OPT_IN_PREF", false)
                        // The local guest's third-party data flag is replaced by the stored opt-in
                        // preference, which defaults to false when the preference is not set.
                        guestRepository.setLocalGuest(newGuest.copy(allowThirdPartyData = userDataSharingPrefs))
                        // Tracking is stopped and restarted so that it picks up the guest identity
                        // just stored.
                        KoinJavaComponent.get<IAggregateTracker>(IAggregateTracker::class.java).stopTracking()
                        KoinJavaComponent.get<IAggregateTracker>(IAggregateTracker::class.java).startTracking()

                        LoginHelpers.updateNewsletterPrefs(storageManager, eventLogger)
                        LoginHelpers.updateUserDataSharingPrefs(storageManager, api,
                                userDataSharingPrefs)
                        // Reads the id of the guest stored a few lines above, so it must stay
                        // after setLocalGuest.
                        LoginHelpers.updateSubscriptionsOfLoggedInUser(iQuanolioApiAfterLogin,
                                guestRepository.getLocalGuest()?.id,
                                KoinJavaComponent.get<IShopSubscriptionsManager>(IShopSubscriptionsManager::class.java))

                        loadingDialog.dismiss()
                        // Announces that this step is done, using the same step key that the event
                        // filter matches.
                        signUpManager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
                    }, { e ->
                        Timber.e(e)
                        loadingDialog.dismiss()

                        AlertDialogFacade.showAlert(requireContext(), getString(R.string.error_confirming_sms_code),
                                getString(R.string.error_connection_sms_code))
                    })
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_code_verification, container, false)
    }

    override fun onDestroyView() {
        // Clearing before super stops pending login or guest callbacks from touching a view that
        // no longer exists.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the subtitle shows the manager's current last phone digits.
        requireView().findViewById<TextView>(R.id.tv_code_registration_subtitle).text =
                String.format(getString(R.string.input_sms_code_description),
                        signUpManager.lastDigitsOfThePhoneNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Step key for sms code is $stepKey")
        sendCodeAgainClickListener()

        // Taps on "not my number" are pushed straight into the shared event subject as
        // NoPhoneNumberEvent.
        RxView.clicks(requireView().findViewById(R.id.tv_not_my_number))
                .map { SignUpEvent.NoPhoneNumberEvent }
                .subscribe(signUpManager.signInEvents)

        // Only events carrying this fragment's step key start a login. Each one gives Loading
        // first, then Success(session) or Error(e); onErrorReturn keeps a failed login from ending
        // the outer stream, so the user can retry.
        compositeDisposable.add(signUpManager.onNextEvent()
                .filter { event ->
                    event.stepKey == stepKey
                }
                .flatMap {
                    performLogin()
                            .toObservable()
                            .map<PhoneNumberCodeActivationState> {
                                PhoneNumberCodeActivationState.SuccessState(it)
                            }
                            .onErrorReturn {
                                PhoneNumberCodeActivationState.ErrorState(it)
                            }
                            .startWith(PhoneNumberCodeActivationState.LoadingState)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({
                    setState(it)
                }, {
                    Timber.e(it)
                }))

        // The keyboard's done action advances the flow only when the host is SignInSignUpActivity;
        // any other host ignores it.
        requireView().findViewById<EditText>(R.id.et_code_number).onDone {
            if (activity is SignInSignUpActivity) {
                (activity as SignInSignUpActivity).pressNext()
            }
        }

        // Debug builds prefill the SMS code field
        isDebug {
            // Fills in the code held by the user creation helper so that debug runs can skip
            // typing it.
            requireView().findViewById<EditText>(R.id.et_code_number).setText(userCreationHelper.smsCode)
        }
    }

    /**
     * Public, unlike showLoading, so that code outside this class can close the dialog.
     */
    fun hideLoading() {
        loadingDialog.dismiss()
    }

    private fun showLoading() {
        loadingDialog.show()
    }
}
