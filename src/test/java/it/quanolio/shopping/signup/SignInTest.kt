package it.quanolio.shopping.signup

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SignInTest : AppTest() {

    @Test
    fun welcomeEmailSignInRejectsAWrongPasswordOnceThenSignsInAndAsksForTheMissingDemographics() {
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(auth is AuthActivity)
        val anonymous = backend.guestIds.filterNot(backend::isRegistered).single()
        clickText(auth, auth.getString(R.string.continue_with_email))
        clickInDialog(auth.getString(R.string.sign_in))
        val signIn = follow(auth)
        assertTrue(signIn is SignInSignUpActivity)

        submit(signIn, "giulia@example.com", "wrong-password")
        val error = waitForDialog(signIn.getString(R.string.error_occurred))
        error.dismiss()
        assertTrue(!AuthFacade.isLoggedIn())

        submit(signIn, "giulia@example.com", "giulia-pass")
        val demographics = follow(signIn, 30_000)
        assertTrue(demographics is DemographicsActivity)
        assertTrue(AuthFacade.isLoggedIn())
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
        assertEquals(signIn.getString(R.string.invalid_email), signIn.findViewById<EditText>(R.id.email_login_email).error?.toString())
        assertEquals(signIn.getString(R.string.min_length, 8), signIn.findViewById<EditText>(R.id.email_login_password).error?.toString())
        assertTrue(backend.requests.none { it.contains("sessions") })
        assertTrue(!AuthFacade.isLoggedIn())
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
        check(views.filterIsInstance<TextView>().first { it.text.toString() == text }.performClick())
        settle(100)
    }

    private fun dialogTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return mutableListOf<View>().also { collect(dialog.window!!.decorView, it) }
            .filterIsInstance<TextView>().map { it.text.toString() }
    }

    private fun collect(view: View, out: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }
}
