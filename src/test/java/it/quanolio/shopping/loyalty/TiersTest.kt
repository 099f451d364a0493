/*
 * Opens the tier card by tapping the points balance on home. It checks the card's progress text
 * and its Get Points link to the earn-points dialog. It then goes to the Rewards tab, opens one
 * tier and checks the detail screen.
 */
package it.quanolio.shopping.loyalty

import it.quanolio.shopping.ui.tiers.details.TierDetailsActivity
import org.junit.Assert.assertTrue
import it.quanolio.shopping.R
import org.junit.Test

/** Tiers: the member's tier and progress, the list of tiers and what each holds. */
class TiersTest : LoyaltyAppTest() {

    @Test
    fun theTierCardShowsTheProgressAndTheTierListOpensATier() {
        signedIn()
        val main = openApp()
        clickText(main, "240 points")
        val tierCard = dialogShowing("Silver")
        // The progress text is read from the dialog's own decor view and matched whole, asterisk
        // included.
        assertTrue(textsIn(tierCard.window!!.decorView).contains("240/500*"))
        clickIn(tierCard, "Get Points")
        // The earn-points dialog is closed before the tab switch.
        dialogShowing("Complete these actions to earn points.").dismiss()

        main.bottomNavigationView.selectedItemId = R.id.tab_rewards
        see(main, "Bronze")
        clickText(main, "Gold")
        val gold = follow(main) as TierDetailsActivity
        see(gold, "Gold members get exclusive rewards.")
        see(gold, "How to reach Gold")
        assertTrue(texts(gold).contains("Scan the QR code at the info desk"))
    }
}
