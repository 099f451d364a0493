/*
 * Robolectric tests of the Shops tab, shop search, shop pages and following shops. Most tests
 * start from shopsTab, which signs the seeded member in and selects the tab. They then act on rows
 * through rowOf, which climbs from a row's text to the button beside it, and check the backend's
 * stored subscriptions and request log. In the Shops tab tests the followed shops reach the
 * backend only when the member leaves the tab, so the checks switch to Home first and wait with
 * idleUntil. The other tests drive the subscription manager and sign in through the API.
 */
package it.quanolio.shopping.shops

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.search.SearchActivity
import it.quanolio.shopping.ui.shops.ShopMapImmersiveActivity
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.ui.signup.NoPhoneLoginHandler
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShopsTest : AppTest() {

    @Test
    fun shopsTabListsTheActiveShopsByCategoryAndFollowAllIsSentToTheBackend() {
        val main = shopsTab()
        // only active shops of this mall count: Fashion has Moda Vera and Scarpa Lesta (Giocattoli Luna is closed)
        val categories = listOf("Electronics", "Fashion", "Food & drink", "Health & beauty")
        (categories + "Following 0 of 2 shops").forEach { waitForText(main, it) }
        // The filter keeps the category texts in screen order, and comparing them with the
        // alphabetical list proves the categories are sorted by name.
        assertEquals(categories, texts(main).filter { it in categories }) // by name
        clickText(main, "Follow all") // the first category, Electronics
        // The first category has one active shop, so following all of it gives 1 of 1.
        waitForText(main, "Following 1 of 1 shops")
        // leaving the tab sends the followed shops
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_home
        // The wait is for the shop with id 5 to be among the member's subscriptions in the
        // backend.
        idleUntil("the subscriptions sent") { 5 in backend.subscriptions(backend.guestId(GUEST)!!) }
        // The request log must contain the subscriptions endpoint, which shows the list was sent
        // as a request.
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
        // A second query replaces the first, so the old results must be gone as well as the
        // no-results text shown.
        query.setQuery("zzqx", true)
        waitForText(search, "No results for \"zzqx\"")
        assertTrue(texts(search).none { it == "Moda Vera" })
    }

    @Test
    fun followingSingleShopsIsSentAndTheShopPageShowsHowToReachIt() {
        val main = shopsTab()
        expand(main, "Fashion")
        followButtonOf(main, "Moda Vera").performClick()
        waitForText(main, "Following 1 of 2 shops")
        followButtonOf(main, "Scarpa Lesta").performClick()
        waitForText(main, "Following 2 of 2 shops")
        followButtonOf(main, "Scarpa Lesta").performClick() // changed her mind
        // Each press toggles: 1 of 2, then 2 of 2, then back to 1 of 2 after the second shop is
        // unfollowed.
        waitForText(main, "Following 1 of 2 shops")

        clickText(main, "Moda Vera")
        val details = follow(main)
        assertTrue(details is ShopDetailsActivity)
        listOf("Opening hours", "Find the shop", "Posts from Moda Vera", "Call", "Email", "Website").forEach { waitForText(details, it) }
        clickText(details, "Opening hours")
        idleUntil("the hours dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The texts of all visible views in the hours dialog are joined by newlines, so both days
        // can be matched as substrings. The joined text is also the failure message.
        val hours = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().joinToString("\n") { it.text }
        assertTrue(hours, hours.contains("Thursday: 09:30 - 21:00") && hours.contains("Sunday: 10:00 - 19:00"))
        ShadowDialog.getLatestDialog().dismiss()
        clickText(details, "Call")
        // Pressing Call starts an activity whose intent data is a tel: URI with the shop's number.
        assertEquals("tel:+39 02 0000 0101", shadowOf(details).nextStartedActivity.data.toString())
        clickText(details, "Find the shop")
        assertTrue(follow(details) is ShopMapImmersiveActivity)
        clickText(details, "Posts from Moda Vera")
        val posts = follow(details)
        assertTrue(posts is AllListActivity)
        listOf("Spring collection in store", "Linen shirt").forEach { waitForText(posts, it) }
        // A post of another shop must not appear in this shop's posts list.
        assertTrue(texts(posts).none { it == "Running sneakers -30%" })
        // the app's followed shops travel in X-Subscriptions: none on the home rows (the backend's [1, 3] are not the app's), then Moda Vera
        assertTrue(backend.subscriptionHeaders.toString(), backend.subscriptionHeaders.any { it.startsWith("GET /consumer/v9/rows/home") && it.endsWith(": ") })
        assertTrue(backend.subscriptionHeaders.toString(), "GET /consumer/v9/posts/shop/1: 1" in backend.subscriptionHeaders)

        // leaving the Shops tab sends the followed shops: the seed's [1, 3] of the backend give way to the app's [1]
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_home
        idleUntil("the subscriptions sent") { backend.subscriptions(backend.guestId(GUEST)!!) == setOf(1) }
    }

    @Test
    fun aSearchResultOpensItsShopPostOrReward() {
        val main = shopsTab()
        waitForText(main, "Fashion")
        shadowOf(main).clickMenuItem(R.id.search)
        val search = follow(main)
        search.findViewById<SearchTopBar>(R.id.topBar).searchView.setQuery("moda", true)
        clickText(search, "Moda Vera")
        val shop = follow(search)
        assertTrue(shop is ShopDetailsActivity)
        waitForText(shop, "Posts from Moda Vera")
        // The search screen is still reachable after the shop opens, so its other results are
        // clicked in turn, each opening its own screen.
        clickText(search, "Linen shirt")
        assertTrue(follow(search) is PostDetailsActivity)
        clickText(search, "10 EUR voucher at Moda Vera")
        assertTrue(follow(search) is RewardDetailsActivity)
    }

    @Test
    fun theShopsFollowedAsAGuestStayFollowedAndBecomeTheMembersListAtSignIn() {
        // With no sign-in, the launch leaves the app as an anonymous guest on the welcome screen.
        follow(launch(SplashActivity::class.java), 30_000) // the welcome screen, as an anonymous guest
        val subscriptions = get<IShopSubscriptionsManager>(IShopSubscriptionsManager::class.java)
        subscriptions.followShop(5, AnalyticsEvent.ScreenEnum.SHOPS)
        // Following category 4 adds its two shops, 6 and 7.
        subscriptions.followCategory(4, AnalyticsEvent.ScreenEnum.SHOPS) // Health & beauty: 6 and 7
        subscriptions.followShop(99, AnalyticsEvent.ScreenEnum.SHOPS) // no such shop: nothing stored
        var signedIn = false
        val api = get<IQuanolioApi>(IQuanolioApi::class.java)
        // The third lambda rethrows any error so that the test fails. The fourth performs the
        // email login through the API, and the last sets signedIn once the handler completes.
        NoPhoneLoginHandler({}, {}, { throw it }, { api.loginEmail(EmailLoginBundle(GUEST, "giulia-pass", "")) }) { signedIn = true }
            .performLogin().subscribe()
        idleUntil("signed in") { signedIn }
        // After sign-in the guest's follows are 5 plus 6 and 7 from the category, and 99 is not
        // among them.
        idleUntil("the member's followed shops") { backend.subscriptions(backend.guestId(GUEST)!!) == setOf(5, 6, 7) }
        assertEquals(listOf(5, 6, 7), subscriptions.getSubscribedShops().map { it.id }.sorted())
    }

    @Test
    fun followMoreShopsOnTheHomeRowListsTheShopsOfThatRowToFollow() {
        signedInBefore(GUEST, "giulia-pass")
        val main = follow(launch(SplashActivity::class.java), 30_000)
        // the app follows no shop yet: the row of followed shops' posts offers only to follow more
        waitForText(main, "Follow more shops", 30_000)
        // The predicate matches the row's combined text, which starts with the label followed by a
        // newline, rather than a bare view showing only the label.
        clickText(main, "Follow more shops") { it.startsWith("Follow more shops\n") }
        val more = follow(main)
        assertTrue(more is FollowMoreShopsActivity)
        listOf("Follow shops in From the shops you follow to see their content", "Moda Vera", "Caffè del Ponte").forEach { waitForText(more, it) }
        followButtonOf(more, "Moda Vera").performClick()
        val subscriptions = get<IShopSubscriptionsManager>(IShopSubscriptionsManager::class.java)
        // Following shows in the local subscription manager, so the wait checks isFollowed rather
        // than the backend.
        idleUntil("Moda Vera followed") { subscriptions.isFollowed(1) }
        clickText(more, "Caffè del Ponte")
        assertTrue(follow(more) is ShopDetailsActivity)
    }

    /**
     * Clicks the toggle in the category's row. The wait is for one fixed shop name, so this helper
     * only fits the category that lists that shop.
     */
    private fun expand(activity: Activity, category: String) {
        waitForText(activity, category)
        rowOf(activity, category, R.id.toggle_holder).performClick()
        waitForText(activity, "Scarpa Lesta")
    }

    /** The follow button beside the shop named [name]. */
    private fun followButtonOf(activity: Activity, name: String): View {
        waitForText(activity, name)
        return rowOf(activity, name, R.id.follow_button_click_overlay)
    }

    /** The view [id] in the row that shows [text]. */
    private fun rowOf(activity: Activity, text: String, id: Int): View {
        // Takes the first visible TextView with exactly this text; `first` throws if none shows
        // it.
        var view: View? = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
        while (view != null) {
            // findViewById searches a view and its descendants, so the nearest ancestor that
            // contains the id gives the button in the same row.
            view.findViewById<View>(id)?.let { return it }
            view = view.parent as? View
        }
        throw AssertionError("No row of '$text' with that button")
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** A returning member (complete profile) on the main screen, then the Shops tab. */
    private fun shopsTab(): Activity {
        signedInBefore(GUEST, "giulia-pass")
        val main = mainScreen()
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_shops
        return main
    }

    private companion object {
        const val GUEST = "giulia@example.com"
    }
}
