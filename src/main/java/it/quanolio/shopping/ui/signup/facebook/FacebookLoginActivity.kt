/*
 * Sets no content view of its own: onCreate registers the login callback and starts the login
 * once. The SDK's answer comes back through onActivityResult into the CallbackManager and then the
 * callback. Each outcome ends in finish: after a cancel, after the error dialog is dismissed, or
 * after SignInSignUpActivity is started. The optional verify request runs on RxJava and is held in
 * compositeDisposable, so onDestroy can drop it.
 */
package it.quanolio.shopping.ui.signup.facebook

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import org.koin.android.ext.android.inject

/**
 * Signs the user in with Facebook: runs the Facebook SDK's login and hands its access token to the Facebook flow of
 * [SignInSignUpActivity] (through [ISignInSignUpManager.fbToken]), which turns it into a session.
 * When the mall requires phone verification, the token is first sent to `verify`: an SMS code goes to the phone
 * number of the account, or the flow asks for a number when the account has none.
 */
class FacebookLoginActivity : AppCompatActivity() {

    private val signInSignUpManager: ISignInSignUpManager by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val api: IQuanolioApi by inject()
    /**
     * One manager serves both for registering the callback and for receiving the activity results.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Lazy, so the dialog object is created only when the verify request first shows it.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK refuses to log in when it is not set up (no Facebook app for this build): the user is told so
        try {
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) = onFacebookToken(result.accessToken.token)

                override fun onCancel() = finish()

                override fun onError(error: FacebookException) = showError(error.message.orEmpty())
            })
            // The login is started only on first creation. After a recreation, the pending result
            // still comes back through onActivityResult to the callback registered again above.
            if (savedInstanceState == null) {
                LoginManager.getInstance().logInWithReadPermissions(this, PERMISSIONS)
            }
        } catch (e: FacebookException) {
            showError(e.message.orEmpty())
        }
    }

    @Deprecated("The Facebook login answers through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding the SDK never calls onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Skipped when the SDK is not initialized, the case in which onCreate ended in the error
        // dialog.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager)
        }
        // Disposing a pending verify request also runs its doFinally, so the loading dialog is
        // dismissed as well.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun onFacebookToken(token: String) {
        // Clearing first drops data left from an earlier attempt, such as phone digits from a
        // previous verify, before the new token is stored.
        signInSignUpManager.clear()
        signInSignUpManager.fbToken = token

        // `!= true` treats a missing organization or a missing flag as "no verification required".
        if (organizationRepository.getOrganization()?.requirePhoneVerification != true) {
            openFacebookFlow(hasPhoneNumber = false)
            return
        }
        compositeDisposable.add(
            api.verifyPostSingle(VerifyRequestInput(fbtoken = token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingDialog.show() }
                .doFinally { loadingDialog.dismiss() }
                .subscribe({ response ->
                    signInSignUpManager.lastDigitsOfThePhoneNumber = response.sentTo
                    openFacebookFlow(hasPhoneNumber = true)
                }, { error ->
                    val networkError = error.getNetworkError()
                    // An account with no phone number is not an error: the flow continues with
                    // hasPhoneNumber false so a number can be asked for. Any other failure shows
                    // its message and ends the activity.
                    if (networkError.custom is NetworkError.Custom.PhoneMissing) {
                        openFacebookFlow(hasPhoneNumber = false)
                    } else {
                        showError(networkError.message)
                    }
                })
        )
    }

    private fun openFacebookFlow(hasPhoneNumber: Boolean) {
        startActivity(
            SignInSignUpActivity.newIntent(this, FACEBOOK_FLOW)
                .putExtra(HAS_PHONE_NUMBER, hasPhoneNumber)
        )
        // Finishing here means Back from the sign-in flow does not return to this screen, which
        // has no content.
        finish()
    }

    private fun showError(message: String) {
        AlertDialogFacade.showAlert(this, getString(R.string.error_occurred), message) { dialog, _ ->
            dialog.dismiss()
            finish()
        }
    }

    companion object {
        /**
         * Read permissions requested at login.
         */
        private val PERMISSIONS = listOf("public_profile", "email")

        // The flow key and extra that SignInSignUpActivity reads
        private const val FACEBOOK_FLOW = "Facebook"
        private const val HAS_PHONE_NUMBER = "has_number"
    }
}
