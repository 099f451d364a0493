/*
 * Provides the email-and-password login step of a sign-in flow that the shared
 * ISignInSignUpManager drives. When the manager emits a next-step event whose key matches this
 * fragment's StepKey, the form is validated and one of two paths runs. The path is chosen once
 * from the organization's phone-verification flag. With verification on, a verify request turns
 * into a stream of EmailLoginState values, and setUiState renders them. Without it, a
 * NoPhoneLoginHandler performs the login and reports back through show/hide-loading and error
 * callbacks. Email and password are held in fields so both paths and the error handler can copy
 * them into the manager.
 */
package it.quanolio.shopping.ui.signup.email.login

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.WebViewForgotPassword
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.subscribeSafe

@StabilityInferred(parameters = 0)
class EmailLoginFragment : Fragment() {
    private lateinit var emailText: EditText
    private lateinit var passwordText: EditText
    private lateinit var tvForgotPassword: TextView
    /**
     * Each injected dependency is resolved on first access, under a synchronized lazy.
     */
    internal val quanolioApi: IQuanolioApi by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        EmailLoginFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    private val api: IQuanolioApi by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        EmailLoginFragmentSpecialInlinedInjectDefaultClosure4(this, null, null)
    )
    private val organizationRepository: IOrganizationRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        EmailLoginFragmentSpecialInlinedInjectDefaultClosure2(this, null, null)
    )
    private val compositeDisposable = CompositeDisposable()
    /**
     * Read once when the fragment is constructed, so the login path is fixed for this instance.
     * organizationRepository is declared above, so its delegate already exists when this
     * initializer runs.
     */
    private val requiresPhoneVerification = organizationRepository.getOrganization()!!.requirePhoneVerification
    /**
     * Created on first show; requireContext() means the fragment must be attached by then.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }
    /**
     * Filled by validate() and later copied into the manager on success or on a missing phone
     * number.
     */
    internal var email = ""
    internal var password = ""
    /**
     * Requires arguments built by create(); without them the cast of null to StepKey throws.
     */
    internal val stepKey: StepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }
    internal val manager: ISignInSignUpManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        EmailLoginFragmentSpecialInlinedInjectDefaultClosure3(this, null, null)
    )

    companion object {
        private const val STEP_KEY = "step_key"

        // Storing the key in the arguments bundle lets it survive the framework recreating the
        // fragment.
        fun create(stepKey: StepKey): EmailLoginFragment {
            val fragment = EmailLoginFragment()
            val bundle = Bundle().apply {
                putSerializable(STEP_KEY, stepKey)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * startWith puts LoadingState before the request's result. onErrorReturn turns a failure into
     * a state item instead of ending the stream, so the outer flatMap keeps listening for later
     * attempts. subscribeOn moves the network call onto the io scheduler.
     */
    private fun VerifyPostReactive(it: VerifyRequestInput): Observable<EmailLoginState> {
        return api.verifyPostSingle(it)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .map<EmailLoginState>(EmailLoginFragmentOnViewCreatedClosure5x1)
            .startWith(
                EmailLoginState.LoadingState
            )
            .onErrorReturn(EmailLoginFragmentOnViewCreatedClosure5x2)
    }

    private fun initViews(view: View) {
        emailText = view.findViewById(R.id.email_login_email)
        passwordText = view.findViewById(R.id.email_login_password)
        tvForgotPassword = view.findViewById(R.id.email_forgot_password_button)
    }

    /**
     * Must run on the main thread because it touches the dialog and the views; onViewCreated
     * observes on the main thread before calling it.
     */
    private fun setUiState(emailSignUpState: EmailLoginState) {
        when (emailSignUpState) {
            is EmailLoginState.LoadingState -> {
                showLoadingMessage()
            }
            is EmailLoginState.ErrorState -> {
                hideLoadingMessage()
                showLoginError(emailSignUpState.err)
            }
            is EmailLoginState.SuccessState -> {
                hideLoadingMessage()
                manager.email = email
                manager.password = password
                // The response's sentTo value is stored as the phone digits that later steps read
                // from the manager.
                manager.lastDigitsOfThePhoneNumber = emailSignUpState.verifyRequestResponse.sentTo
                // Completing the step is signalled with this fragment's own key, so the manager
                // can advance past it.
                manager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
            }
        }
    }

    /**
     * A PhoneMissing error is not shown to the user. The credentials are handed to the manager and
     * the flow is redirected with NoPhoneNumberEvent. Every other error opens an alert with the
     * network error's message.
     */
    internal fun showLoginError(e: Throwable) {
        if (e.getNetworkError().custom is NetworkError.Custom.PhoneMissing) {
            manager.email = email
            manager.password = password
            manager.signInEvents.onNext(SignUpEvent.NoPhoneNumberEvent)
        } else
            AlertDialogFacade.showAlert(requireContext(), getString(R.string.error_occurred), e.getNetworkError().message)
    }

    /**
     * Both checks always run, so both fields can show errors at once. The email check runs last,
     * so when both fail the email field ends up focused.
     */
    private fun validate(): Boolean {
        var valid = true
        email = emailText.text.toString().trim { it <= ' ' }

        password = passwordText.text.toString().trim { it <= ' ' }

        // check the password
        if (password.isEmpty() || password.length < 8) {
            // For example, "abc1234 " trims to "abc1234", which has 7 characters and fails the
            // 8-character minimum.
            passwordText.error = String.format(resources.getString(R.string.min_length), 8)
            passwordText.isFocusableInTouchMode = true
            passwordText.requestFocus()
            valid = false
        } else {
            passwordText.error = null
        }

        // check the email
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailText.error = getString(R.string.invalid_email)
            emailText.isFocusableInTouchMode = true
            emailText.requestFocus()
            valid = false
        } else {
            emailText.error = null
        }
        return valid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_email_login, container, false)
        initViews(view)
        return view
    }

    override fun onDestroyView() {
        // clear() disposes the active subscription so later events no longer reach views that have
        // been released. The container stays usable if the view is created again.
        compositeDisposable.clear()
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvForgotPassword.setOnClickListener {
            val intent = Intent(context, WebViewForgotPassword::class.java)
            startActivity(intent)
        }
        // Both paths react only to events carrying this fragment's stepKey and drop any attempt
        // that fails validate(). Because flatMap is used, repeated events can start overlapping
        // requests.
        val subscribe =
                if (requiresPhoneVerification) {
                    manager
                            .onNextEvent()
                            .filter {
                                it.stepKey == stepKey
                            }
                            .filter {
                                validate()
                            }
                            .map{
                                VerifyRequestInput(email, password)
                            }
                            .flatMap{
                                VerifyPostReactive(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        // onNext function
                                        setUiState(it)
                                    }
                                    ,
                                    // onError function
                                    EmailLoginFragmentOnViewCreatedClosure7
                            ) // end of subscription
                } else {
                    manager
                        .onNextEvent()
                        .filter {
                            it.stepKey == stepKey
                        }
                        .filter {
                            validate()
                        }
                        .flatMapCompletable {
                            // The three lambdas tie the handler's progress and failure reporting
                            // to this fragment's dialog and error routing.
                            val noPhoneLoginHandler = NoPhoneLoginHandler({
                                showLoadingMessage()
                            },
                                {
                                    hideLoadingMessage()
                                },
                                {
                                    showLoginError(it)
                                },
                                EmailLoginFragmentOnViewCreatedClosure10x4(this),
                                EmailLoginFragmentOnViewCreatedClosure10x5(this))
                            noPhoneLoginHandler.performLogin()

                        }
                        .subscribeSafe()
                }
        // Registering the subscription ties its lifetime to the view, through onDestroyView.
        compositeDisposable.add(subscribe)
    }

    internal fun hideLoadingMessage() {
        loadingDialog.dismiss()
    }

    internal fun showLoadingMessage() {
        loadingDialog.show()
    }
}
