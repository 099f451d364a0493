/*
 * Acts as the passive view of an email sign-up step. It shows the fragment_email_signup layout,
 * creates an EmailSignUpFragmentPresenter, exposes the trimmed email and password fields, and sets
 * field errors or shows a loading or alert dialog on request. Instances come from create, which
 * stores the step key in the arguments. onViewCreated then passes that key to the presenter, makes
 * the keyboard done action on the repeat field call the host activity's pressNext, and fills all
 * three fields in debug builds.
 */
package it.quanolio.shopping.ui.signup.email.signup

import android.os.Bundle
import android.widget.EditText

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.signup.holder.StepKey
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.widgets.isDebug
import it.quanolio.shopping.util.widgets.onDone

import org.koin.android.ext.android.inject

class EmailSignUpFragment : ViperAiPassiveFragment<EmailSignUpFragmentContract.View>(), EmailSignUpFragmentContract.View {

    companion object {

        private const val STEP_KEY = "step_key"

        /**
         * Puts the step key in the arguments bundle so it can be read back lazily, including after
         * the system recreates the fragment.
         */
        fun create(stepKey: StepKey): EmailSignUpFragment {

            val fragment = EmailSignUpFragment()
            val args = Bundle()
            args.putSerializable(STEP_KEY, stepKey)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Built on the first showLoading or hideLoading call, which must happen while the fragment is
     * attached because requireContext throws otherwise.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    /**
     * Throws if the fragment was not made by create, since a missing argument gives null, which
     * cannot be cast to the non-null StepKey.
     */
    private val stepKey: StepKey by lazy {
        arguments?.getSerializable(STEP_KEY) as StepKey
    }

    override val email: String
        get() = requireView().findViewById<EditText>(R.id.email).text.toString().trim { it <= ' ' }

    override val password: String
        get() = requireView().findViewById<EditText>(R.id.password).text.toString().trim { it <= ' ' }

    override val repeatPassword: String
        get() = requireView().findViewById<EditText>(R.id.repeat_password).text.toString().trim { it <= ' ' }

    private val userCreator: UserCreationHelper by inject()

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (presenter as EmailSignUpFragmentPresenter).stepKey = stepKey

        // Acts only when the host is a SignInSignUpActivity; with any other host the done key does
        // nothing here.
        requireView().findViewById<EditText>(R.id.repeat_password).onDone {
            val activity = this.activity
            if (activity is SignInSignUpActivity) {
                activity.pressNext()
            }
        }

        // The repeat field gets the same password as the password field, so debug runs start with
        // matching values.
        isDebug {
            val (email, password) = userCreator.getEmailAndPassword()
            requireView().findViewById<EditText>(R.id.email).setText(email)
            requireView().findViewById<EditText>(R.id.password).setText(password)
            requireView().findViewById<EditText>(R.id.repeat_password).setText(password)
        }
    }

    override fun showErrorDialog(message: String) =
        AlertDialogFacade.showAlert(requireContext(), getString(R.string.error_occurred), message)

    override fun createPresenter(): ViperPresenter<EmailSignUpFragmentContract.View> =
        EmailSignUpFragmentPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_email_signup

    override fun hideLoading() = loadingDialog.dismiss()

    /**
     * Left empty because each accessor and error setter looks up its EditText by id on every call.
     */
    override fun injectViews(view: android.view.View) {
    }

    override fun showEmailBlankError() {
        requireView().findViewById<EditText>(R.id.email).error = getString(R.string.field_required)
    }

    override fun showEmailNotValidError() {
        requireView().findViewById<EditText>(R.id.email).error = resources.getString(R.string.invalid_email)
    }

    override fun showLoading() = loadingDialog.show()

    override fun showPasswordBlankError() {
        requireView().findViewById<EditText>(R.id.password).error = getString(R.string.field_required)
    }

    override fun showPasswordLengthError() {
        // Fills the min_length resource's format placeholder with 8.
        requireView().findViewById<EditText>(R.id.password).error = resources.getString(R.string.min_length).format(8)
    }

    override fun showPasswordsDontMatchError() {
        requireView().findViewById<EditText>(R.id.repeat_password).error = resources.getString(R.string.should_match)
    }

    override fun showRepeatPasswordBlankError() {
        requireView().findViewById<EditText>(R.id.repeat_password).error = getString(R.string.field_required)
    }
}
