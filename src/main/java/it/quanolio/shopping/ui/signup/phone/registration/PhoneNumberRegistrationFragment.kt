/*
 * Collects a phone number for one sign-up step and asks the backend to send a verification to it.
 * The fragment listens to the sign-up manager's next events, and each event carrying its own step
 * key builds a verify request. The request holds either the stored email and password or the
 * stored fb token, plus the phone formed from the shown dialing code and the typed digits. The
 * call runs on the io scheduler and its outcome becomes loading, success or error states handled
 * on the main thread. The dialing code comes from the SIM, from a picker dialog or from debug
 * defaults.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone
import org.koin.android.ext.android.inject
import timber.log.Timber

class PhoneNumberRegistrationFragment : Fragment(), OnCountryCodeSelectedListener {

    private lateinit var edtPhoneNumber: EditText
    private lateinit var rlCountryCodes: RelativeLayout
    private lateinit var tvCountryCodes: TextView

    /**
     * Lazy so that requireContext runs only when loading is first shown, by which time the
     * fragment is attached.
     */
    private val pdContactingServer: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(
            requireContext()
        )
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Read lazily from the arguments set by create; a fragment built without that argument fails
     * this cast on first use.
     */
    private val stepKey: StepKey by lazy { arguments?.getSerializable(STEP_KEY) as StepKey }
    private val signUpManager: ISignInSignUpManager by inject()
    private val api: IQuanolioApi by inject()
    private val userCreationHelper: UserCreationHelper by inject()

    /**
     * Built when each event arrives, so it uses the manager's current values. A blank fbToken
     * (empty or only spaces) selects the email and password form; any other value sends the token
     * instead of credentials.
     */
    private fun createVerifyRequestInput(): VerifyRequestInput =
        if (signUpManager.fbToken.isBlank())
            VerifyRequestInput(signUpManager.email, signUpManager.password, getPhone())
        else
            VerifyRequestInput(fbtoken = signUpManager.fbToken, phone = getPhone())

    private fun setState(state: PhoneNumberRegistrationState) {
        when (state) {
            PhoneNumberRegistrationState.LoadingState -> showLoading()
            is PhoneNumberRegistrationState.SuccessState -> {
                hideLoading()
                // Stored before the step-completed event is emitted, so anything reacting to that
                // event can already read the returned sentTo value.
                signUpManager.lastDigitsOfThePhoneNumber = state.verifyRequestResponse.sentTo
                signUpManager.signInEvents.onNext(SignUpEvent.StepCompletedEvent(stepKey))
            }
            is PhoneNumberRegistrationState.ErrorState -> {
                hideLoading()
                AlertDialogFacade.showAlert(requireContext(), getString(R.string.error_occurred), state.err.getNetworkError().message)
            }
        }
    }

    private fun showDialog() {
        // Passes this fragment as the listener, so a picked prefix comes back through
        // onCountryCodeSelected.
        val dialog = CountryCodesDialogFragment.newInstance(this)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        dialog.show(childFragmentManager, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_phone_number_registration, container, false)

        rlCountryCodes = v.findViewById(R.id.rl_country_codes)
        tvCountryCodes = v.findViewById(R.id.tv_country_codes)
        edtPhoneNumber = v.findViewById(R.id.et_phone_number)

        return v
    }

    override fun onDestroyView() {
        // clear, not dispose, leaves the container usable if the view is created again, and stops
        // pending results from touching views that are gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        edtPhoneNumber.requestFocusFromTouch()
        // Only events for this step pass. In the inner stream, startWith emits Loading before the
        // request result, so the dialog opens first. onErrorReturn turns a failed call into
        // ErrorState, which keeps the outer subscription alive for later presses.
        signUpManager.onNextEvent()
                .filter { it.stepKey == stepKey }
                .map { createVerifyRequestInput() }
                .flatMap { verifyRequestInput ->
                    return@flatMap api.verifyPostSingle(verifyRequestInput).toObservable()
                            .map<PhoneNumberRegistrationState> { PhoneNumberRegistrationState.SuccessState(it) }
                            .startWith(PhoneNumberRegistrationState.LoadingState)
                            .onErrorReturn { PhoneNumberRegistrationState.ErrorState(it) }
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .apply {
                    // The error consumer only logs failures that escape the inner stream, such as
                    // one thrown while building the request.
                    compositeDisposable.add(subscribe(Consumer { setState(it) }, { Timber.e(it) }))
                }

        // Prefill the dialing code of the SIM's country, if known
        val tm = activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // simCountryIso is lower case, for example "it"; libphonenumber expects upper-case
        // regions, so "IT" gives 39 and the label shows "+39".
        val countryIso = tm.simCountryIso.uppercase()
        val dialingCode = PhoneNumberUtil.createInstance(activity?.applicationContext).getCountryCodeForRegion(countryIso)
        // An empty or unknown region makes getCountryCodeForRegion return 0, so the label keeps
        // its layout text.
        if (dialingCode != 0)
            tvCountryCodes.text = "+$dialingCode"

        rlCountryCodes.setOnClickListener { showDialog() }

        // The keyboard's done action triggers the host's next step only inside
        // SignInSignUpActivity; in any other host it does nothing.
        edtPhoneNumber.onDone {
            val activity = activity
            if (activity is SignInSignUpActivity) {
                activity.pressNext()
            }
        }

        // In debug builds this runs after the SIM prefill and replaces it with fixed test values.
        isDebug {
            tvCountryCodes.text = "+32"
            edtPhoneNumber.setText(userCreationHelper.getPhoneNumber())
        }
    }

    private fun getPhone(): String {
        // Plain concatenation with nothing stripped: "+39" and "3331234567" give "+393331234567".
        return "${tvCountryCodes.text}${edtPhoneNumber.text}"
    }

    private fun hideLoading() {
        pdContactingServer.dismiss()
    }

    private fun showLoading() {
        pdContactingServer.show()
    }

    override fun onCountryCodeSelected(countryPrefix: String) {
        // The picked prefix is shown exactly as given, and getPhone later uses it verbatim.
        tvCountryCodes.text = countryPrefix
    }

    companion object {
        private const val STEP_KEY = "step_key"

        /**
         * Puts the step key into the arguments so that the lazy stepKey can read it back after
         * recreation.
         */
        fun create(stepKey: StepKey): PhoneNumberRegistrationFragment {
            return PhoneNumberRegistrationFragment().apply {
                val args = Bundle()
                args.putSerializable(STEP_KEY, stepKey)

                arguments = args
            }
        }
    }
}
