/*
 * Covers two consent dialogs. The first is the updated-terms dialog shown over main after the
 * splash, once the backend has published new terms. The second is the terms dialog of sign-up.
 * Dialogs are found among Robolectric's shown dialogs by a text they contain. Only visible views
 * are read, and a click walks up from the matching text to its nearest clickable ancestor.
 * Accepting sends the consent, declining signs the member out and restarts main with a flag, and
 * sign-up stores the newsletter and data-sharing choices.
 */
package it.quanolio.shopping.more

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.ui.more.WebActivity
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ConsentTest : AppTest() {

    @Test
    fun aMemberReadsTheUpdatedTermsAndAcceptsThem() {
        // Published before the splash starts, so the app finds the new terms when it checks after
        // sign-in.
        backend.publishNewTerms()
        signedInBefore()
        val main = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(main is MainActivity)
        val dialog = dialogShowing(main.getString(R.string.eula_dialog_title))
        assertTrue(texts(dialog).contains(main.getString(R.string.eula_dialog_message)))
        // Unlike the sign-up dialog, the updated-terms dialog offers no newsletter switch.
        assertFalse("no newsletter switch on updated terms", texts(dialog).contains(main.getString(R.string.epe_newsletter)))

        click(dialog, main.getString(R.string.eula_dialog_read))
        // Read opens a WebActivity while the dialog stays shown, so the later accept taps the same
        // dialog object.
        val page = follow(main)
        assertTrue(page is WebActivity)
        // The URL ends with the test backend's port and page path, so the page comes from that
        // backend.
        assertTrue(page.intent.getStringExtra(WebActivity.EXTRA_URL)!!.endsWith(":${backend.port}/pages/privacy"))

        click(dialog, main.getString(R.string.eula_dialog_accept))
        // The consent is sent asynchronously, so the request log is polled.
        idleUntil("the consent sent") { backend.requests.contains("POST /consumer/v9/consent") }
        assertFalse(dialog.isShowing)
        assertTrue(AuthFacade.isLoggedIn())
    }

    @Test
    fun declinedTermsSignTheMemberOut() {
        backend.publishNewTerms()
        signedInBefore()
        val main = follow(launch(SplashActivity::class.java), 30_000)
        click(dialogShowing(main.getString(R.string.eula_dialog_title)), main.getString(R.string.eula_dialog_decline))
        idleUntil("signed out") { !AuthFacade.isLoggedIn() }
        // Declining sends no consent request at all.
        assertTrue(backend.requests.none { it.endsWith("/consent") })
        val restarted = follow(main)
        // The screen started after sign-out carries got_signed_out set to true.
        assertTrue(restarted.intent.getBooleanExtra("got_signed_out", false))
    }

    @Test
    fun theSignUpTermsOfferTheNewsletterAndKeepTheChoice() {
        // With no member signed in, the splash leads to the sign-in screen.
        val auth = follow(launch(SplashActivity::class.java), 30_000)
        clickText(auth, auth.getString(R.string.continue_with_email))
        click(dialogShowing(auth.getString(R.string.sign_in)), auth.getString(R.string.sign_up))
        val terms = dialogShowing(auth.getString(R.string.privacy_title))
        val newsletter = terms.findViewById<SwitchCompat>(R.id.newsletterSwitch)
        assertEquals(auth.getString(R.string.epe_newsletter), newsletter.text.toString())
        // The switch starts ticked, so the click below unticks it.
        assertTrue("the mall's newsletter is offered ticked", newsletter.isChecked)
        newsletter.performClick()
        click(terms, auth.getString(R.string.privacy_accept))
        assertTrue(follow(auth) is SignInSignUpActivity)
        val storage = get<IStorageManager>(IStorageManager::class.java)
        // Each default is the opposite of the expected value, so the check fails if the key was
        // never stored. NEWSLETTER_CONSENT must be stored false after unticking.
        assertFalse(storage.getBoolean("NEWSLETTER_CONSENT", true))
        // OPT_IN_PREF must be stored true even though the member never touched it.
        assertTrue("data sharing is opt-out in this app", storage.getBoolean("OPT_IN_PREF", false))
    }

    /**
     * Polls until a shown dialog holds the text; lastOrNull takes the newest match.
     */
    private fun dialogShowing(text: String): Dialog {
        var dialog: Dialog? = null
        idleUntil("a dialog showing '$text'") {
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it).contains(text) }
            dialog != null
        }
        return dialog!!
    }

    private fun texts(dialog: Dialog): List<String> = views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * An invisible view drops its whole subtree, so texts under a hidden parent are never seen. A
     * visible view is listed before its descendants.
     */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun click(dialog: Dialog, text: String) {
        // Matches the exact text; first throws if no visible TextView holds it.
        var target: View? = views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }
        // A text inside a clickable row is not clickable itself, so the click goes to its nearest
        // clickable ancestor. If there is none, target becomes null and the !! below throws.
        while (target != null && !target.isClickable) target = target.parent as? View
        // check fails when performClick reports that no click listener ran.
        check(target!!.performClick())
        settle(100)
    }
}
