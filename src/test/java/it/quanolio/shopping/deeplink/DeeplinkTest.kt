package it.quanolio.shopping.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.sentry.Sentry
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DeeplinkTest : AppTest() {

    @Before
    fun seenTheMainScreenBefore() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
    }

    @Test
    fun aShopLinkAndAPostLinkOpenTheirScreensFromTheStart() {
        val shop = follow(follow(openLink("quanolio://epe?shop_id=3")))
        assertTrue(shop is ShopDetailsActivity)
        waitForText(shop, "Caffè del Ponte")
        val post = follow(follow(openLink("quanolio://epe?post_id=104&mall=1")))
        assertTrue(post is PostDetailsActivity)
        assertEquals(104, post.intent.getIntExtra("selectedObjectId", 0))
    }

    @Test
    fun anUnknownScreenLeavesTheUserOnTheHomeTabAndIsReportedWithoutSentryKey() {
        val main = openLink("quanolio://epe?screen=casino")
        waitForText(main, "News in the mall", 30_000)
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(Sentry.isEnabled())
    }

    @Test
    fun aScreenLinkSelectsItsTabWithoutTheTransientScreen() {
        val main = openLink("quanolio://epe?screen=rewards")
        idleUntil("the rewards tab") { main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId == R.id.tab_rewards }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** The app opened by a link: the splash hands it to the main screen, which is returned. */
    private fun openLink(link: String): Activity {
        val main = follow(launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))), 30_000)
        assertTrue(main is MainActivity)
        return main
    }
}
