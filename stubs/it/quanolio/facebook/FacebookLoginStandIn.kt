// Stand-in for Facebook's sign-in service (the facebook.com login behind the Facebook SDK's login screen). No
// Facebook app is registered for this build, so no account can sign in there. The app runs the served SDK
// (com.facebook.android:facebook-login): FacebookLoginActivity asks LoginManager to log in, and the SDK starts its
// login screen for a result. This object gives the result that screen returns for a signed-in account: the access
// token [token] of the Facebook user [userId], granted the permissions the app asked for. Hand it back where the job
// needs the token, for example in Robolectric:
//   val started = shadowOf(activity).nextStartedActivityForResult
//   shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, FacebookLoginStandIn.loginResult(started.intent, token, userId))
// The backend stand-in accepts any token (BackendStandIn.registerFacebookUser gives a token an email address).
package it.quanolio.facebook

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment

object FacebookLoginStandIn {

    /** The answer of the login screen that [loginIntent] started: [token] for [userId]. */
    fun loginResult(loginIntent: Intent, token: String, userId: String): Intent {
        val request = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY)
            ?.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
            ?: throw IllegalArgumentException("Not a Facebook login: $loginIntent")
        val accessToken = AccessToken(
            token,
            request.applicationId,
            userId,
            request.permissions,
            null,
            null,
            AccessTokenSource.WEB_VIEW,
            null,
            null,
            null,
        )
        return Intent().putExtra(RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken))
    }

    // The extra the SDK reads the login result from (LoginFragment.RESULT_KEY, internal to Kotlin callers)
    private const val RESULT_KEY = "com.facebook.LoginFragment:Result"
}
