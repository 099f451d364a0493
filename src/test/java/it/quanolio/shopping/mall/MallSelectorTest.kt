/*
 * Opens MallSelectorActivity from the main screen by intent, picks a mall, then checks two things:
 * the organization now held by IOrganizationRepository, and the switch requests the backend
 * logged. openedBefore marks the main screen as already opened before reaching it. openSelector
 * waits until the list has loaded. In the failure test, backend.failNext makes the next switch
 * request fail. The error dialog is dismissed, and the same selector is then used for another
 * pick.
 */
package it.quanolio.shopping.mall

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.mall.viper.MallSelectorActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * This flavor uses SingleMall: the splash never needs the selector and the home header hides its mall switch
 * (canListMalls() is false). The selector is opened here as the header's routing opens it.
 */
class MallSelectorTest : AppTest() {

    @Test
    fun pickingAnotherMallSwitchesTheAppToThatMallsOrganization() {
        val main = openedBefore()
        val selector = openSelector(main)
        // All three malls must be listed before one is picked.
        listOf("Centro Ponte Verde", "Centro Lago Blu", "Galleria Collina").forEach { waitForText(selector, it) }
        clickText(selector, "Centro Lago Blu")
        // A successful switch closes the selector with RESULT_OK.
        idleUntil("the selector to close", 30_000) { selector.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        assertEquals("Centro Lago Blu", organization())
        // The backend logs each request as "METHOD path".
        assertTrue("POST /consumer/v9/malls/switch" in backend.requests)
    }

    @Test
    fun aFailedSwitchShowsTheErrorAndAnotherPickWorksWhilePickingTheCurrentMallOnlyCloses() {
        val main = openedBefore()
        val selector = openSelector(main)
        backend.failNext(500, 1, "malls/switch")
        clickText(selector, "Centro Lago Blu")
        idleUntil("the error dialog", 30_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the failed switch, the organization is unchanged.
        assertEquals("Centro Ponte Verde", organization())
        clickText(selector, "Galleria Collina")
        idleUntil("the selector to close", 30_000) { selector.isFinishing }
        assertEquals("Galleria Collina", organization())

        val again = openSelector(main)
        clickText(again, "Galleria Collina")
        idleUntil("the selector to close") { again.isFinishing }
        // Three picks give two requests: the failed switch and the switch to Galleria Collina.
        // Picking the mall already current sends none.
        assertEquals(2, backend.requests.count { it == "POST /consumer/v9/malls/switch" })
    }

    private fun openedBefore(): Activity {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        return mainScreen()
    }

    /** As HomeContentHeaderRouting.openMallSelector does. */
    private fun openSelector(main: Activity): Activity {
        // Started from main's context, so follow(main) returns the selector.
        main.startActivity(Intent(main, MallSelectorActivity::class.java))
        return follow(main).also { waitForText(it, "Galleria Collina") }
    }

    /**
     * The current organization's name, or null when the repository holds none.
     */
    private fun organization() = get<IOrganizationRepository>(IOrganizationRepository::class.java).getOrganization()?.name
}
