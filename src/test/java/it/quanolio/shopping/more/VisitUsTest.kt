package it.quanolio.shopping.more

import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowGeocoder

/** Visit us: the mall's opening hours, one card per table, and its address. */
class VisitUsTest : AppTest() {

    @Test
    fun theOpeningHoursOpenVisitUsWithEachTableAndTheAddress() {
        signedInBefore()
        // Robolectric's geocoder never answers (its call times out after 15 s): this phone has none, the address shows as text
        ShadowGeocoder.setIsPresent(false)
        // The splash may take up to 30 s to reach the main screen.
        val main = follow(launch(SplashActivity::class.java), 30_000)
        clickText(main, main.getString(R.string.opening_hours))
        val visitUs = follow(main)
        assertTrue(visitUs is ExpandableListActivity)
        // the first table opened, the others closed until tapped
        listOf("Visit us", "Shops", "Monday 09:30 - 20:00", "Food court", "Centro Ponte Verde").forEach { waitForText(visitUs, it) }
        // The food court's note stays hidden until its card is tapped.
        assertTrue(texts(visitUs).none { it.contains("The kitchen closes 30 minutes earlier") })
        clickText(visitUs, "Food court")
        waitForText(visitUs, "The kitchen closes 30 minutes earlier")
        // The mall's own card holds the address, shown as plain text.
        clickText(visitUs, "Centro Ponte Verde")
        waitForText(visitUs, "Via dei Mulini 12, 20100 Milano")
    }
}
