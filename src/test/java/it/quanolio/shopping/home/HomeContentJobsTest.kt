/*
 * Each test reaches the main screen's home tab through mainScreen. It does so either as a guest,
 * with the main screen only marked as seen, or after signedInBefore with points granted. It then
 * opens what a row offers and checks the screen that follow starts, the texts it shows and what
 * the backend records. Points are checked as the backend's balance before and after. AlertDialogs
 * are driven through dialogButton, which waits for the newest dialog to show a text and presses
 * one of its buttons.
 */
package it.quanolio.shopping.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.QuanolioAppObject
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs that start from a card or a "See all" of the home tab's rows. */
class HomeContentJobsTest : AppTest() {

    @Test
    fun seeAllOfARowListsAllItsItems() {
        // Marking the main screen as seen without signing in puts a guest on the home tab.
        OnboardingChecker.markOpenedMainActivityAsTrue()
        val main = home()
        waitForText(main, "Events")
        clickSeeAll(main, "Events")
        val list = follow(main)
        assertTrue(list is AllListActivity)
        // The texts are waited for one after another, since the list loads after the screen opens.
        listOf("Events", "Kids' painting workshop", "Wine tasting", "Live music Saturday").forEach { waitForText(list, it) }
    }

    @Test
    fun theCinemaProgramListsTheFilmsOfTheChosenDay() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        val main = home()
        waitForText(main, "At the cinema")
        clickSeeAll(main, "At the cinema")
        val program = follow(main)
        listOf("Today", "Tomorrow", "The Bridge", "A Summer in Milan").forEach { waitForText(program, it) }
        assertTrue("Little Robots" !in texts(program))
        // The day buttons are the only place "Today" appears, so it must show exactly once.
        assertEquals("one button a day: " + texts(program), 1, texts(program).count { it == "Today" })
        clickText(program, "Tomorrow")
        waitForText(program, "Little Robots")
        // The list reloads for the chosen day, so today's film is polled until it disappears.
        idleUntil("only tomorrow's films") { "A Summer in Milan" !in texts(program) }
        // a film's poster opens its page in the browser
        val title = findView(program.window.decorView) { it is TextView && it.text.toString() == "Little Robots" }!!
        // Climbs from the film's title to the first ancestor that holds a movie_image_container,
        // and clicks that container.
        generateSequence(title) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.movie_image_container) }.performClick()
        var page: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in page the first time
        // it appears.
        idleUntil("the film's page") { shadowOf(program).nextStartedActivity?.also { page = it } != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertTrue(page!!.dataString!!.endsWith("/pages/films/603"))
    }

    @Test
    fun aPostOpensWithItsPageAndAGuestReservingIsAskedToSignIn() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        val main = home()
        clickText(main, "Linen shirt")
        val details = follow(main)
        assertTrue(details is PostDetailsActivity)
        // The post's page is known to be loading once a request with both "/posts/102" and "html"
        // reaches the backend.
        idleUntil("the post's page") { backend.requests.any { it.contains("/posts/102") && it.contains("html") } }
        // the page's Reserve button, as its script runs it on the web view's thread: a guest has no session to reserve with
        val bridge = jsInterface<QuanolioAppObject>(details, "QuanolioAppObject")
        // join makes the bridge call finish before dialogButton starts looking for the dialog that
        // call shows.
        Thread { if (bridge.session.isNullOrEmpty()) bridge.shouldSignIn() else bridge.onReserveButtonClicked(102) }.apply { start(); join() }
        dialogButton(details.getString(R.string.in_context_sign_in_dialog_title), DialogInterface.BUTTON_POSITIVE)
        assertTrue(follow(details) is AuthActivity)
        // No reservation reaches the backend for a guest.
        assertTrue(backend.requests.none { it == "POST /consumer/v9/conversations" })
    }

    @Test
    fun aMemberSignsUpForAPaidActivityAfterConfirming() {
        val guestId = signedInBefore()
        // 40 points cover the 20-point price that the confirming dialog asks for.
        backend.grantPoints(guestId, 40)
        val before = backend.points(guestId)
        val main = home()
        clickText(main, "Wine tasting")
        val details = follow(main)
        assertTrue(details is ActivityDetailsActivity)
        clickText(details, details.getString(R.string.sign_up_for_event))
        dialogButton("Sign up for 20 points?", DialogInterface.BUTTON_POSITIVE)
        dialogButton(details.getString(R.string.sign_up_successful_title), DialogInterface.BUTTON_POSITIVE)
        waitForText(details, details.getString(R.string.signed_up_for_this_event))
        assertEquals(1, backend.activitySignUps(302))
        // If the balance reads 40 after the grant, it must read 20 after the sign-up.
        assertEquals(before - 20, backend.points(guestId))
    }

    @Test
    fun aGuestSigningUpForAnActivityIsAskedToSignInFirst() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        val main = home()
        clickText(main, "Kids' painting workshop")
        val details = follow(main)
        clickText(details, details.getString(R.string.sign_up_for_event))
        // Declining sign-in leaves the activity without any sign-up.
        dialogButton(details.getString(R.string.in_context_sign_in_dialog_title), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, backend.activitySignUps(301))
    }

    @Test
    fun aCinemaWhoseScreeningsAreAllPastOpensWithNoDayAndNoError() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        // The backend clock goes 30 days back before anything loads, which is the case this test
        // names.
        backend.advanceClock(Duration.ofDays(-30))
        val main = home()
        waitForText(main, "At the cinema")
        clickSeeAll(main, "At the cinema")
        val program = follow(main)
        idleUntil("the cinema's program") { backend.requests.any { it.endsWith("/rows/6/all") } }
        // The request is known to be sent, and settle lets its answer draw. Texts that must stay
        // absent cannot be waited for.
        settle(1_500)
        assertTrue("Today" !in texts(program))
        assertTrue(program.getString(R.string.error_occurred) !in texts(program))
    }

    @Test
    fun aMemberJoinsACompetitionWithPoints() {
        val guestId = signedInBefore()
        backend.grantPoints(guestId, 40)
        val before = backend.points(guestId)
        val main = home()
        clickText(main, "Win a city bike")
        val details = follow(main)
        assertTrue(details is CompetitionDetailsActivity)
        clickText(details, details.getString(R.string.join_competition))
        dialogButton("Join for 20 points?", DialogInterface.BUTTON_POSITIVE)
        dialogButton(details.getString(R.string.joined_competition_dialog_title), DialogInterface.BUTTON_POSITIVE)
        waitForText(details, details.getString(R.string.joined_competition))
        // As with the activity, the 20 points asked for leave the balance lower by exactly 20.
        assertEquals(before - 20, backend.points(guestId))
    }

    private fun home(): Activity = mainScreen()

    /** Clicks the "See all" beside the title of the row titled [rowTitle]. */
    private fun clickSeeAll(main: Activity, rowTitle: String) {
        // The row's title is told from a card with the same text by a see_all view within the same
        // parent.
        val header = findView(main.window.decorView) { it is TextView && it.text.toString() == rowTitle && (it.parent as View).findViewById<View>(R.id.see_all) != null }
        var target: View? = (header!!.parent as View).findViewById(R.id.see_all)
        // The click goes to the first clickable view from see_all upward, and the !! fails if none
        // is clickable.
        while (target != null && !target.isClickable) target = target.parent as? View
        target!!.performClick()
    }


    /** Waits for the dialog that shows [text] and presses its [button]. */
    private fun dialogButton(text: String, button: Int) {
        idleUntil("a dialog showing '$text'") {
            // Only the newest dialog is checked. An older one showing the text does not count.
            val d = ShadowDialog.getLatestDialog() as? AlertDialog
            d != null && d.isShowing && findView(d.window!!.decorView) { it is TextView && it.text.toString() == text } != null
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // The short settle lets the button's result run before the caller's next step.
        settle(200)
    }
}
