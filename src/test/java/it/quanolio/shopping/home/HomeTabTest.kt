package it.quanolio.shopping.home

import android.app.Activity
import android.view.View
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTabTest : AppTest() {

    @Test
    fun aMemberSeesProfileMallInfoAndTheRowsWithTheirLaterLoadedItems() {
        val guestId = signedInBefore("giulia@example.com", "giulia-pass")
        backend.grantPoints(guestId, 40)
        val main = home()
        try {
            listOf(
                "Hi Giulia!", "${backend.points(guestId)} points", main.getString(R.string.opening_hours), main.getString(R.string.parking),
                "News in the mall", "Spring collection in store", "Running sneakers -30%",
                "Events", "Kids' painting workshop", "Wine tasting", // a lazy row, its items from rows/content
                "Competitions", "Win a city bike", "Photo contest: spring",
                "Rewards for you", "Free espresso", "10 EUR voucher at Moda Vera",
            ).forEach { waitForText(main, it) }
        } finally {
            println("SCREEN: " + texts(main))
            println("REQUESTS: " + backend.requests)
        }
        assertTrue(main.findViewById<View>(R.id.search_button).isShown) // the content header's search
        assertTrue(backend.requests.any { it.startsWith("GET /consumer/v9/rows/content/") })
    }

    @Test
    fun aGuestSeesNoProfileAndFailedOpeningHoursCanBeRetried() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
        backend.failNext(500, 1, "hours")
        val main = home()
        clickText(main, "Retry")
        waitForText(main, main.getString(R.string.opening_hours))
        assertFalse(main.findViewById<View>(R.id.top_fragment_container).isShown) // no greeting, points or check-in
        assertTrue(texts(main).none { it.startsWith("Hi ") })
    }

    private fun home(): Activity = mainScreen()
}
