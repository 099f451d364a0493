package it.quanolio.shopping.loyalty

import it.quanolio.shopping.ui.home.check_in.actions.followxshops.FollowShopsActivity
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The actions card: each action leads where it says, and following shops pays once the goal is met. */
class ActionsModalTest : LoyaltyAppTest() {

    @Test
    fun followingThreeShopsFromTheActionsCardEarnsItsPoints() {
        signedIn()
        val main = openApp()
        clickText(main, "Get Points")
        clickActionOf(dialogShowing("Check in at the mall"), "Follow 3 shops")
        val shops = follow(main) as FollowShopsActivity
        see(shops, "Electronics")
        clickText(shops, "Follow all") // Electronics: one shop, not yet the goal
        see(shops, "Following 1 of 1 shops")
        assertTrue(backend.requests.none { it.endsWith("/follow-shop") })
        clickText(shops, "Follow all") // Fashion: two more
        see(shops, "You earned 25 points.")
        assertEquals(1, backend.requests.count { it.endsWith("/follow-shop") })
    }

    @Test
    fun theCardsActionsLeadToTheScannerTheQrProgressAndThePermissionRequest() {
        signedIn()
        val main = openApp()
        clickText(main, "Get Points")
        clickActionOf(dialogShowing("Scan the QR code at the info desk"), "Scan the QR code at the info desk")
        assertTrue(follow(main) is QRActivity)

        clickText(main, "Get Points")
        clickActionOf(dialogShowing("Treasure hunt: find the 3 QR codes"), "Treasure hunt: find the 3 QR codes")
        dialogShowing("0/3")

        // no location permission yet: checking in asks for it before any scan
        clickText(main, "Get Points")
        clickActionOf(dialogShowing("Check in at the mall"), "Check in at the mall")
        idleUntil("the permission request") { shadowOf(main).peekNextStartedActivity()?.action?.endsWith("REQUEST_PERMISSIONS") == true }
        assertEquals(0, visitsPosted())
    }
}
