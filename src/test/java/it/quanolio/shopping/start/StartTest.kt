/*
 * Runs four start-up paths from SplashActivity against the backend. The first is a fresh install
 * that passes the welcome and category screens on its way to MainActivity. The second is a
 * returning signed-in user who goes straight to MainActivity. In the last two, one backend request
 * fails with status 500, and the positive button of the retry dialog lets routing go on. Each test
 * chains follow from one activity to the next. It then checks both the texts on screen and what
 * the backend recorded about guests and requests.
 */
package it.quanolio.shopping.start

import android.app.AlertDialog
import android.content.DialogInterface
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppTest() {

    @Test
    fun freshInstallGoesThroughTheWelcomeToTheHomeTabWithTheRowsOfTheStandIn() {
        val welcome = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(welcome is AuthActivity)
        waitForText(welcome, "Welcome to Centro Ponte Verde")
        clickText(welcome, welcome.getString(R.string.skip))
        val categories = follow(welcome)
        assertTrue(categories is FollowCategoriesActivity)
        waitForText(categories, "Health & beauty")
        // Done with no category picked: nothing to send, on to the main screen
        clickText(categories, categories.getString(R.string.done))
        val main = follow(categories)
        assertTrue(main is MainActivity)
        listOf("News in the mall", "Competitions", "Rewards for you").forEach { waitForText(main, it, 30_000) }
        // A single unregistered guest was created, and it follows no categories.
        val guests = backend.guestIds.filterNot(backend::isRegistered)
        assertEquals(1, guests.size)
        assertTrue(backend.followedCategories(guests.single()).isEmpty())
        // Pressing Done with nothing picked sends no follow-categories request at all.
        assertTrue(backend.requests.none { it.contains("follow-categories") })
    }

    @Test
    fun returningSignedInUserGoesStraightToTheHomeTabWithTheGuestsPoints() {
        // The guest id returned here is reused to grant points before the app is launched.
        val guestId = signedInBefore("giulia@example.com", "giulia-pass")
        backend.grantPoints(guestId, 40)
        val main = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(main is MainActivity)
        // The expected label is read back from backend.points, so it matches whatever total the
        // grant produced.
        waitForText(main, "${backend.points(guestId)} points", 30_000)
        waitForText(main, "News in the mall")
    }

    @Test
    fun aGuestThatFailsToBeCreatedAtTheFirstStartIsCreatedByTheRetry() {
        // The guest request fails once here.
        backend.failNext(500, 1, "guests")
        val splash = launch(SplashActivity::class.java)
        idleUntil("the retry dialog", 30_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(follow(splash, 30_000) is AuthActivity)
        // After the retry, exactly one unregistered guest exists, so the failed attempt left no
        // extra guest behind.
        assertEquals(1, backend.guestIds.filterNot(backend::isRegistered).size)
    }

    @Test
    fun aBackendErrorShowsTheRetryDialogWhoseRetryGoesOnToTheMainScreen() {
        signedInBefore("giulia@example.com", "giulia-pass")
        backend.failNext(500, 1, "organizations")
        val splash = launch(SplashActivity::class.java)
        idleUntil("the retry dialog", 30_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog's title and its positive button label are checked before the button is
        // clicked.
        assertEquals(splash.getString(R.string.error_occurred), shadowOf(dialog).title)
        assertEquals(splash.getString(R.string.try_again), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val main = follow(splash, 30_000)
        assertTrue(main is MainActivity)
        waitForText(main, "News in the mall", 30_000)
    }
}
