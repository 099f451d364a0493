package it.quanolio.shopping.deeplink

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.sentry.Sentry
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.deeplink.view.DeeplinkTransientActivity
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
import org.robolectric.shadows.ShadowDialog

class DeeplinkTest : AppTest() {

    @Before
    fun seenTheMainScreenBefore() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
    }

    @Test
    fun aShopLinkAndAPostLinkOpenTheirScreensFromTheStart() {
        // The first follow returns the transient link screen that the main screen started, and the
        // second returns the screen it started in turn.
        val shop = follow(follow(openLink("quanolio://epe?shop_id=3")))
        assertTrue(shop is ShopDetailsActivity)
        waitForText(shop, "Caffè del Ponte")
        val post = follow(follow(openLink("quanolio://epe?post_id=104&mall=1")))
        assertTrue(post is PostDetailsActivity)
        // The default 0 makes a missing selectedObjectId extra fail the check.
        assertEquals(104, post.intent.getIntExtra("selectedObjectId", 0))
    }

    @Test
    fun aPostLinkOpenedAgainWithinTheHourOpensThePostKeptFromTheFirstTime() {
        repeat(2) { assertTrue(follow(follow(openLink("quanolio://epe?post_id=104&mall=1"))) is PostDetailsActivity) }
        // The two openings make a single request whose path ends in /posts/104.
        assertEquals(1, backend.requests.count { it.endsWith("/posts/104") })
    }

    @Test
    fun anUnknownScreenLeavesTheUserOnTheHomeTabAndIsReportedWithoutSentryKey() {
        val main = openLink("quanolio://epe?screen=casino")
        waitForText(main, "News in the mall", 30_000)
        assertNull(shadowOf(main).nextStartedActivity)
        // The unknown screen must leave Sentry disabled.
        assertFalse(Sentry.isEnabled())
    }

    @Test
    fun aScreenLinkSelectsItsTabWithoutTheTransientScreen() {
        val main = openLink("quanolio://epe?screen=rewards")
        idleUntil("the rewards tab") { main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId == R.id.tab_rewards }
        // The tab changes inside the main screen, so no activity is started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aLinkToARewardThatIsGoneShowsAnErrorToRetryOrClose() {
        val transient = follow(openLink("quanolio://epe?reward_id=299"))
        assertTrue(transient is DeeplinkTransientActivity)
        idleUntil("the error dialog") { dialogTexts().containsAll(listOf("An error occurred", "Try again", "Close")) }
        clickInDialog("Try again")
        // Try again fetches the reward once more, so two requests for /prizes/299 reach the
        // backend.
        idleUntil("the reward asked for again") { backend.requests.count { it.endsWith("/prizes/299") } == 2 }
        idleUntil("the error dialog again") { "Close" in dialogTexts() }
        // turned while the error shows, it is still this screen that Close closes
        val screen = controllers.last()
        screen.configurationChange(Configuration(transient.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        idleUntil("the error dialog after turning") { "Close" in dialogTexts() }
        clickInDialog("Close")
        idleUntil("the link screen closed") { (screen.get() as Activity).isFinishing }
    }

    /** The texts of the Compose dialog on top (its own window). */
    private fun dialogTexts(): List<String> = dialogRoot()?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

    /**
     * Finds the node whose text matches exactly, then climbs to the nearest node with OnClick and
     * invokes it. The !! calls fail if there is no dialog, no node or no handler.
     */
    private fun clickInDialog(text: String) {
        var node: SemanticsNode? = find(dialogRoot()!!.semanticsOwner.unmergedRootSemanticsNode, text)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * isShowing filters out dialogs that getShownDialogs still lists after they closed. The first
     * showing one with a Compose root wins.
     */
    private fun dialogRoot(): RootForTest? = // the main screen may show a dialog of its own too
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { d -> d.window?.decorView?.let { rootIn(it) } }

    /**
     * Depth-first: the view itself, then each child in order.
     */
    private fun rootIn(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootIn(g.getChildAt(it)) } }

    /**
     * Depth-first, so a node's own texts come before those of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Depth-first: the node itself wins over its children, and earlier children win over later
     * ones.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    /** The app opened by a link: the splash hands it to the main screen, which is returned. */
    private fun openLink(link: String): Activity {
        // The longer timeout matches mainScreen's for the app's start from the splash.
        val main = follow(launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))), 30_000)
        assertTrue(main is MainActivity)
        return main
    }
}
