/*
 * Tests the QR scanner. Camera permission is granted through Robolectric's shadow application,
 * QrCameraStandIn.show is called with a code, and the test checks the scanner's screen, its result
 * intent and the guest's points on the backend. The first test reaches the scanner from the More
 * tab and shows a bad code before a good one. The second test builds a fresh scanner for each code
 * through scanning(), so repeated codes and the last code of the hunt each meet a new screen.
 * Balances are compared with the value read before scanning, not with fixed totals.
 */
package it.quanolio.shopping.loyalty

import android.Manifest
import it.quanolio.camera.QrCameraStandIn
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.screen.ActionRewardSuccessScreenActivity
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** QR check-in: the scanner sends the code it reads and shows what it earned. */
class QrCheckInTest : LoyaltyAppTest() {

    @Test
    fun scanningTheInfoDeskCodeFromTheMoreTabEarnsPoints() {
        val guest = signedIn()
        val before = backend.points(guest)
        // Granted before any scanner opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = openApp()
        // Setting the selected item switches to the More tab, where the scan entry is listed.
        main.bottomNavigationView.selectedItemId = R.id.tab_more
        clickText(main, "Scan QR code")
        val scanner = follow(main) as QRActivity

        QrCameraStandIn.show("PV-NOPE")
        see(scanner, "This QR code is not part of any action.")
        // The error stays on screen until "Scan again" is tapped; only then is the next code
        // shown.
        clickText(scanner, "Scan again")

        QrCameraStandIn.show("PV-INFO-DESK")
        see(scanner, "You earned 10 points.")
        // Only the known code changed the balance: before + 10.
        assertEquals(before + 10, backend.points(guest))
    }

    @Test
    fun theTreasureHuntCountsEachCodeOnceAndItsLastCodeGivesThePrize() {
        val guest = signedIn()
        val before = backend.points(guest)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        scanning("PV-HUNT-2") { scanner ->
            runCatching { idleUntil("the scanner to close with the progress") { scanner.isFinishing } }
                .onFailure { throw AssertionError("scanner: ${texts(scanner)}") }
            // The finished scanner's result intent carries the action's name and its progress as
            // extras.
            val progress = shadowOf(scanner).resultIntent
            assertEquals("Treasure hunt: find the 3 QR codes", progress.getStringExtra("action_name_key"))
            assertEquals(Progress(0, 3, 1), progress.getParcelableExtra<Progress>("updated_progress_key"))
        }
        // A code already found shows a message in this scanner; the check does not wait for it to
        // close.
        scanning("PV-HUNT-2") { see(it, "You already found this code.") }
        // Scanning the hunt's first code also closes the scanner.
        scanning("PV-HUNT-1") { scanner -> idleUntil("the scanner to close") { scanner.isFinishing } }
        // The last code opens the prize screen from this scanner.
        scanning("PV-HUNT-3") { scanner ->
            val prize = follow(scanner) as ActionRewardSuccessScreenActivity
            see(prize, "Free espresso")
        }
        // Only the total over the whole hunt is checked, not each code's share.
        assertEquals(before + 50, backend.points(guest))
    }

    /** A scanner on screen reads [code]; it leaves the screen after [check]. */
    private fun scanning(code: String, check: (QRActivity) -> Unit) {
        // setup() takes the activity through create, start and resume, so the scanner is on screen
        // before the code is shown.
        val controller = Robolectric.buildActivity(QRActivity::class.java).setup()
        QrCameraStandIn.show(code)
        check(controller.get())
        // After check, the activity is paused, stopped and destroyed, whether or not it finished
        // itself.
        controller.pause().stop().destroy()
    }
}
