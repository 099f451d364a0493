package it.quanolio.shopping.shops

import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.search.SearchActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShopsTest : AppTest() {

    @Test
    fun shopsTabListsTheActiveShopsByCategoryAndFollowAllIsSentToTheBackend() {
        val main = shopsTab()
        // only active shops of this mall count: Fashion has Moda Vera and Scarpa Lesta (Giocattoli Luna is closed)
        listOf("Electronics", "Fashion", "Food & drink", "Health & beauty", "Following 0 of 2 shops").forEach { waitForText(main, it) }
        clickText(main, "Follow all") // the first category, Electronics
        waitForText(main, "Following 1 of 1 shops")
        // leaving the tab sends the followed shops
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_home
        idleUntil("the subscriptions sent") { 5 in backend.subscriptions(backend.guestId(GUEST)!!) }
        assertTrue(backend.requests.any { it.endsWith("/relationships/subscriptions") })
    }

    @Test
    fun searchFromTheShopsTabShowsSectionedResultsAndSaysWhenNothingMatches() {
        val main = shopsTab()
        waitForText(main, "Fashion")
        shadowOf(main).clickMenuItem(R.id.search)
        val search = follow(main)
        assertTrue(search is SearchActivity)
        val query = search.findViewById<SearchTopBar>(R.id.topBar).searchView
        query.setQuery("moda", true)
        listOf("Shops", "Moda Vera", "Spring collection in store", "Linen shirt", "10 EUR voucher at Moda Vera").forEach { waitForText(search, it) }
        query.setQuery("zzqx", true)
        waitForText(search, "No results for \"zzqx\"")
        assertTrue(texts(search).none { it == "Moda Vera" })
    }

    /** A returning member (complete profile) on the main screen, then the Shops tab. */
    private fun shopsTab(): Activity {
        signedInBefore(GUEST, "giulia-pass")
        val main = follow(launch(SplashActivity::class.java), 30_000)
        assertTrue(main is MainActivity)
        waitForText(main, "News in the mall", 30_000)
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_shops
        return main
    }

    private companion object {
        const val GUEST = "giulia@example.com"
    }
}
