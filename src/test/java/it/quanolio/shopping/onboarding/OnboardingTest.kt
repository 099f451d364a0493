/*
 * Follows a fresh install to FollowCategoriesActivity. Tapping a category toggles it, and Done
 * sends the picks for the anonymous guest; the test checks the set the backend stores. The Shops
 * tab's quick-guide bottom sheet must expand on the first visit and stay collapsed after its OK.
 * passTime runs the main looper's clock forward so the sheet's delayed work happens. When the
 * follow request fails, an error dialog appears, and its positive button sends the picks again.
 */
package it.quanolio.shopping.onboarding

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class OnboardingTest : AppTest() {

    @Test
    fun pickedCategoriesAreFollowedAndTheShopsTabShowsItsQuickGuideOnce() {
        val categories = followCategoriesScreen()
        listOf("Fashion", "Electronics", "Food & drink").forEach { clickText(categories, it) }
        // A second tap on the same category unpicks it, so two ids are stored for the two picks
        // left.
        clickText(categories, "Food & drink") // changed their mind
        clickText(categories, categories.getString(R.string.done))
        val main = follow(categories) as MainActivity
        waitForText(main, "News in the mall", 30_000)
        // anonymousGuest requires exactly one guest without registration, the one the fresh
        // install created.
        assertEquals(setOf(1, 3), backend.followedCategories(anonymousGuest()))

        val sheet = main.findViewById<View>(R.id.persistent_sheet_confirm)
        main.bottomNavigationView.selectedItemId = R.id.tab_shops
        // The sheet changes state only after delayed work, so a second of looper time is run
        // first.
        passTime(1000)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        waitForText(main, main.getString(R.string.qg_shops_adjust_title))
        clickText(main, main.getString(R.string.ok))
        passTime(1000)
        // After OK, the guide is marked as shown.
        assertFalse(OnboardingChecker.shouldShowAdjustShopsGuide())

        main.bottomNavigationView.selectedItemId = R.id.tab_home
        main.bottomNavigationView.selectedItemId = R.id.tab_shops
        passTime(1000)
        // Leaving the Shops tab and coming back leaves the sheet collapsed, so the guide opens
        // only once.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).state)
    }

    @Test
    fun aFailedFollowOffersTryAgainWhichSendsThePicksAndGoesOn() {
        val categories = followCategoriesScreen()
        listOf("Fashion", "Health & beauty").forEach { clickText(categories, it) }
        backend.failNext(500, 1, "follow-categories")
        clickText(categories, categories.getString(R.string.done))
        idleUntil("the error dialog", 30_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The failed request stored nothing.
        assertTrue(backend.followedCategories(anonymousGuest()).isEmpty())
        // The positive button sends the same picks again and goes on to main.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val main = follow(categories, 30_000)
        assertTrue(main is MainActivity)
        assertEquals(setOf(1, 4), backend.followedCategories(anonymousGuest()))
    }

    /** A fresh install: the splash, the welcome screen's Skip, then the categories to pick. */
    private fun followCategoriesScreen(): Activity {
        val welcome = follow(launch(SplashActivity::class.java), 30_000)
        clickText(welcome, welcome.getString(R.string.skip))
        return follow(welcome).also {
            assertTrue(it is FollowCategoriesActivity)
            waitForText(it, "Health & beauty")
        }
    }

    /**
     * single throws unless exactly one guest is unregistered.
     */
    private fun anonymousGuest() = backend.guestIds.single { !backend.isRegistered(it) }

    /** Lets the main looper's clock run on, for the delayed work of the bottom sheets. */
    private fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
