/*
 * Drives e-mail sign-up end to end, starting from SplashActivity. The test follows the app's
 * routing to AuthActivity, picks the e-mail option and clicks through two dialogs. It then fills
 * the form twice: once with passwords that differ, and once with matching ones. Finally it checks
 * the account on the backend and the login state in AuthFacade. The submit helper waits for the
 * form to be on screen before it types anything. The clickInDialog helper waits until the latest
 * showing dialog holds a visible TextView with exactly the wanted text, found by walking the
 * dialog's view tree with collect.
 */
package it.quanolio.shopping.signup

import android.app.Activity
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** E-mail sign-up: from the welcome screen, the terms accepted, a new account that is signed in at once. */
class SignUpTest : AppTest() {

    @Test
    fun welcomeEmailSignUpRefusesPasswordsThatDoNotMatchThenCreatesTheAccountSignsInAndAsksForTheProfile() {
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(auth is AuthActivity)
        // The guest created at first start must be the only unregistered id, since single() fails
        // on zero or several. It is kept so that the last check can prove sign-up converted this
        // guest.
        val anonymous = backend.guestIds.filterNot(backend::isRegistered).single()
        clickText(auth, auth.getString(R.string.continue_with_email))
        clickInDialog(auth.getString(R.string.sign_up))
        clickInDialog(auth.getString(R.string.privacy_accept))
        val signUp = follow(auth)
        assertTrue(signUp is SignInSignUpActivity)

        submit(signUp, "marco@example.com", "marco-pass-1", "marco-pass-2")
        settle(500)
        // The mismatch shows as the error text on the repeat field.
        assertEquals(signUp.getString(R.string.should_match), signUp.findViewById<EditText>(R.id.repeat_password).error?.toString())
        // No account exists yet for the address.
        assertNull(backend.guestId("marco@example.com"))

        submit(signUp, "marco@example.com", "marco-pass-1", "marco-pass-1")
        val demographics = follow(signUp, 30_000)
        assertTrue(demographics is DemographicsActivity)
        waitForText(demographics, "Your name")
        val marco = backend.guestId("marco@example.com")!!
        assertTrue(backend.isRegistered(marco))
        assertTrue(AuthFacade.isLoggedIn())
        assertTrue(backend.requests.any { it.contains("convert/$anonymous") })
    }

    private fun submit(activity: Activity, email: String, password: String, repeat: String) {
        // Comparing with == true lets a view that is absent (null) count as not ready, so polling
        // goes on.
        idleUntil("the sign-up form") { activity.findViewById<EditText>(R.id.repeat_password)?.isShown == true }
        activity.findViewById<EditText>(R.id.email).setText(email)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<EditText>(R.id.repeat_password).setText(repeat)
        activity.findViewById<View>(R.id.next).performClick()
    }

    private fun clickInDialog(text: String) {
        idleUntil("a dialog showing '$text'") { dialogViews().any { it is TextView && it.text.toString() == text } }
        // check fails the test if performClick returns false, that is, when no click listener took
        // the click.
        check(dialogViews().filterIsInstance<TextView>().first { it.text.toString() == text }.performClick())
        settle(100)
    }

    private fun dialogViews(): List<View> {
        // Only the latest dialog is searched, and only while it is showing. Otherwise the list is
        // empty, and idleUntil keeps waiting.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return mutableListOf<View>().also { collect(dialog.window!!.decorView, it) }
    }

    private fun collect(view: View, out: MutableList<View>) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden text inside it
        // is never matched.
        if (view.visibility != View.VISIBLE) return
        out += view
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
    }
}
