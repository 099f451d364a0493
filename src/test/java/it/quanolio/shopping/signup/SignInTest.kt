/*
 * Robolectric tests of signing in: by email with wrong, invalid and right details, with an SMS
 * code step, with Facebook, the forgotten-password page, and a session the backend has ended. Each
 * test reaches the welcome screen through SplashActivity, opens the sign-in from the welcome
 * dialogs, then checks AuthFacade.isLoggedIn and the backend's request log. Dialogs are read
 * through ShadowDialog.getLatestDialog, and collect walks only visible views.
 */
package it.quanolio.shopping.signup

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import it.quanolio.facebook.FacebookLoginStandIn
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.signup.WebViewForgotPassword
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.facebook.FacebookLoginActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SignInTest : AppTest() {

    @Test
    fun welcomeEmailSignInRejectsAWrongPasswordOnceThenSignsInAndAsksForTheMissingDemographics() {
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(auth is AuthActivity)
        // The launch creates one unregistered, anonymous guest; `single` fails if there are none
        // or several. Its id is later expected in the conversion request.
        val anonymous = backend.guestIds.filterNot(backend::isRegistered).single()
        clickText(auth, auth.getString(R.string.continue_with_email))
        clickInDialog(auth.getString(R.string.sign_in))
        val signIn = follow(auth)
        assertTrue(signIn is SignInSignUpActivity)

        submit(signIn, "giulia@example.com", "wrong-password")
        val error = waitForDialog(signIn.getString(R.string.error_occurred))
        error.dismiss()
        // After the error the app is still signed out.
        assertTrue(!AuthFacade.isLoggedIn())

        submit(signIn, "giulia@example.com", "giulia-pass")
        val demographics = follow(signIn, 30_000)
        assertTrue(demographics is DemographicsActivity)
        assertTrue(AuthFacade.isLoggedIn())
        // Signing in converts the anonymous guest: a request path holds convert/ followed by that
        // guest's id.
        assertTrue(backend.requests.any { it.contains("convert/$anonymous") })
        waitForText(demographics, "Birthday")
    }

    @Test
    fun theEmailSignInRefusesAnInvalidAddressAndAShortPasswordWithoutAskingTheBackend() {
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        clickText(auth, auth.getString(R.string.continue_with_email))
        clickInDialog(auth.getString(R.string.sign_in))
        val signIn = follow(auth)
        submit(signIn, "giulia@example", "short")
        settle(500)
        // Each field's error text shows that validation ran in the app.
        assertEquals(signIn.getString(R.string.invalid_email), signIn.findViewById<EditText>(R.id.email_login_email).error?.toString())
        assertEquals(signIn.getString(R.string.min_length, 8), signIn.findViewById<EditText>(R.id.email_login_password).error?.toString())
        // No request path contains "sessions", so the backend was never asked.
        assertTrue(backend.requests.none { it.contains("sessions") })
        assertTrue(!AuthFacade.isLoggedIn())
    }

    @Test
    fun whenTheMallVerifiesPhonesTheSignInAsksForTheSmsCodeSentToTheMembersNumberAndRefusesAWrongOne() {
        backend.setRequirePhoneVerification(true)
        val signIn = openEmailSignIn()
        submit(signIn, "giulia@example.com", "giulia-pass")
        // The description shows the last three digits of the member's phone number.
        waitForText(signIn, signIn.getString(R.string.input_sms_code_description, "234")) // giulia's number ends in 234
        // The backend exposes the SMS code it sent, so the test can type it.
        val code = backend.smsCode(backend.guestId("giulia@example.com")!!)!!

        // Picks whichever of two six-digit strings differs from the real code, so the first try is
        // always wrong.
        enterCode(signIn, if (code == "000000") "111111" else "000000")
        waitForDialog("The code is not correct.").dismiss()
        assertTrue(!AuthFacade.isLoggedIn())

        enterCode(signIn, code)
        assertTrue(follow(signIn, 30_000) is DemographicsActivity)
        assertTrue(AuthFacade.isLoggedIn())
    }

    @Test
    fun aMemberWithoutAPhoneNumberIsAskedForOneWithItsCountryCodeBeforeTheSmsCode() {
        get<IQuanolioApi>(IQuanolioApi::class.java).createGuest(SignUpCredentials("marco@example.com", "marco-pass-1")).blockingGet()
        backend.setRequirePhoneVerification(true)
        val signIn = openEmailSignIn()
        submit(signIn, "marco@example.com", "marco-pass-1") // the mall answers 422: phone missing

        idleUntil("the phone number step") { signIn.findViewById<View>(R.id.et_phone_number)?.isShown == true }
        signIn.findViewById<View>(R.id.rl_country_codes).performClick()
        clickInDialog("Italy")
        // Choosing the country row fills the country code field with 39.
        assertEquals("39", signIn.findViewById<TextView>(R.id.tv_country_codes).text.toString())
        signIn.findViewById<EditText>(R.id.et_phone_number).setText("3331234567")
        signIn.findViewById<View>(R.id.next).performClick()

        // 3331234567 ends in 567, so those are the digits the SMS step shows.
        waitForText(signIn, signIn.getString(R.string.input_sms_code_description, "567"))
        enterCode(signIn, backend.smsCode(backend.guestId("marco@example.com")!!)!!)
        assertTrue(follow(signIn, 30_000) is DemographicsActivity)
        assertTrue(AuthFacade.isLoggedIn())
    }

    @Test
    fun facebookSignInTurnsTheTokenOfFacebooksLoginIntoASessionOfANewMember() {
        // The backend is told which token belongs to which email before the login runs.
        backend.registerFacebookUser("fb-token-anna", "anna@example.com")
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        clickText(auth, auth.getString(R.string.continue_with_facebook))
        clickInDialog(auth.getString(R.string.privacy_accept))
        val facebook = follow(auth)
        assertTrue(facebook is FacebookLoginActivity)

        var login: ShadowActivity.IntentForResult? = null
        // The login screen is started for a result; its intent is captured so that a result can be
        // delivered to it.
        idleUntil("Facebook's login screen") { login = shadowOf(facebook).nextStartedActivityForResult; login != null }
        // The result carries the token and a user id, and is delivered as RESULT_OK to the intent
        // that was started.
        shadowOf(facebook).receiveResult(login!!.intent, Activity.RESULT_OK, FacebookLoginStandIn.loginResult(login!!.intent, "fb-token-anna", "1001"))
        val flow = followTo(facebook, SignInSignUpActivity::class.java)
        // A member created at this sign-in has no answers, so the flow ends in the profile form.
        followTo(flow, DemographicsActivity::class.java) // a new member lacks the required answers
        assertTrue(AuthFacade.isLoggedIn())
        assertTrue(backend.isRegistered(backend.guestId("anna@example.com")!!))
    }

    @Test
    fun forgotPasswordOpensTheMallsPasswordPage() {
        val signIn = openEmailSignIn()
        clickText(signIn, "Forgot password?")
        val page = follow(signIn)
        assertTrue(page is WebViewForgotPassword)
        waitForText(page, page.getString(R.string.forgot_password))
        // The page loads the base URL string resource with "password" appended.
        assertEquals(page.getString(R.string.QUANOLIO_BASE_URL) + "password", shadowOf(page.findViewById<WebView>(R.id.wvForgotPassword)).lastLoadedUrl)
    }

    @Test
    fun aSessionTheMallNoLongerKnowsSignsTheMemberOutAndOffersTheSignInAgain() {
        val giulia = signedInBefore()
        val main = mainScreen()
        // The backend forgets the member's sessions, so the app's next request is refused.
        backend.endSessions(giulia)
        main.findViewById<View>(R.id.tab_rewards).performClick() // its next request gets a 401

        val restarted = follow(main, 30_000)
        assertTrue(restarted is MainActivity)
        var auth = follow(restarted)
        // The restart starts several activities; each follow takes the next one until the sign-in
        // screen comes.
        while (auth !is AuthActivity) auth = follow(restarted) // the sign-in screen among what the restart opens
        waitForText(auth, auth.getString(R.string.sign_in))
        // The toast gives the reason for being signed out.
        assertEquals(auth.getString(R.string.error_token_refresh_title), ShadowToast.getTextOfLatestToast())
        assertTrue(!AuthFacade.isLoggedIn())
        idleUntil("the logout request") { backend.requests.any { it.contains("sessions/logout") } }
    }

    private fun openEmailSignIn(): Activity {
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        clickText(auth, auth.getString(R.string.continue_with_email))
        clickInDialog(auth.getString(R.string.sign_in))
        return follow(auth)
    }

    /** As follow(), passing over the start of the SDK's login screen, which Robolectric also lists among the started activities. */
    private fun <A : Activity> followTo(from: Activity, type: Class<A>): A {
        var next: Intent? = null
        idleUntil("${type.simpleName} started by ${from.javaClass.simpleName}", 30_000) {
            next = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: next
            next != null
        }
        return launch(type, next)
    }

    private fun enterCode(activity: Activity, code: String) {
        activity.findViewById<EditText>(R.id.et_code_number).setText(code)
        activity.findViewById<View>(R.id.next).performClick()
    }

    private fun submit(activity: Activity, email: String, password: String) {
        waitForText(activity, "Forgot password?")
        activity.findViewById<EditText>(R.id.email_login_email).setText(email)
        activity.findViewById<EditText>(R.id.email_login_password).setText(password)
        activity.findViewById<View>(R.id.next).performClick()
    }

    private fun waitForDialog(text: String): Dialog {
        idleUntil("a dialog showing '$text'") { dialogTexts().any { it.contains(text) } }
        return ShadowDialog.getLatestDialog()
    }

    private fun clickInDialog(text: String) {
        waitForDialog(text)
        val views = mutableListOf<View>().also { collect(ShadowDialog.getLatestDialog().window!!.decorView, it) }
        var target: View? = views.filterIsInstance<TextView>().first { it.text.toString() == text }
        // Climbs from the text to the first clickable ancestor, for example a list row.
        while (target != null && !target.isClickable) target = target.parent as? View // a list row handles its own clicks
        // check fails the test if the click found no listener.
        check(target!!.performClick())
        settle(100)
    }

    private fun dialogTexts(): List<String> {
        // If no dialog is showing, the list is empty, so waitForDialog keeps waiting.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return mutableListOf<View>().also { collect(dialog.window!!.decorView, it) }
            .filterIsInstance<TextView>().map { it.text.toString() }
    }

    private fun collect(view: View, out: MutableList<View>) {
        // A hidden view and everything under it are left out.
        if (view.visibility != View.VISIBLE) return
        out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }
}
