/*
 * Robolectric tests that drive the reward screens against the backend held by AppTest. Each test
 * signs the seeded member in, then reaches a reward from the Rewards tab or from a reward link. It
 * acts on views found by text or id and checks two things: what the screens show, and the
 * backend's points and redemptions. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * each helper first waits with idleUntil until the dialog is showing, then presses
 * android.R.id.button1, the positive button. The tests start with a balance of 240 points.
 */
package it.quanolio.shopping.rewards

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class RewardsTest : AppTest() {

    @Test
    fun rewardsTabShowsThePointsAndRowsAndRedeemingTakesThePoints() {
        val main = rewardsTab()
        listOf("240 points", "All rewards", "Free espresso", "10 EUR voucher at Moda Vera", "Cinema ticket").forEach { waitForText(main, it) }
        clickText(main, "Free espresso")
        val details = follow(main)
        assertTrue(details is RewardDetailsActivity)
        waitForText(details, "Show this screen to the staff before it expires.")
        // The swipe only opens a confirmation dialog; nothing is redeemed until confirmDialog
        // presses its positive button.
        swipe(details, R.id.reward_swipe_button)
        confirmDialog()
        val confirmation = follow(details)
        assertTrue(confirmation is RedemptionConfirmationActivity)
        waitForText(confirmation, "Show to the staff")
        // the redemption timer counts down from the mall's 10 minutes
        idleUntil("the timer") { texts(confirmation).any { Regex("0\\d:[0-5]\\d").matches(it) } }
        // 240 before, 210 after, so this reward costs 30 points. The check waits with idleUntil
        // rather than asserting at once, because the backend is updated only once the app's
        // request has gone through.
        idleUntil("the points taken") { backend.points(guestId()) == 210 }
        assertEquals(listOf("Free espresso"), backend.redemptions(guestId()))
        clickText(confirmation, "Show to the staff")
        val success = follow(confirmation)
        assertTrue(success is RedemptionSuccessScreenActivity)
        waitForText(success, "Enjoy your coffee!")
    }

    @Test
    fun aRewardThatCostsMoreThanTheBalanceIsNotRedeemed() {
        val main = rewardsTab()
        waitForText(main, "Reward of the week")
        clickText(main, "Any film, any day") // Cinema ticket, 250 points
        val details = follow(main)
        waitForText(details, "250")
        // The cost is 250 and the balance 240, so the screen asks for 250 − 240 = 10 more points.
        waitForText(details, "You need 10 more points for this reward.")
        waitForText(details, "Not enough points")
        swipe(details, R.id.reward_swipe_button)
        // Nothing appears on screen when a swipe is refused, so there is nothing to wait for. A
        // fixed settle gives any request time to arrive before the backend is checked for an
        // unchanged balance and no redemption.
        settle(1500)
        assertEquals(240, backend.points(guestId()))
        assertTrue(backend.redemptions(guestId()).isEmpty())
    }

    @Test
    fun rewardLimitsAskForACodeAndAnEmptyOrWrongCodeRedeemsNothing() {
        // The member must be signed in before the link is opened, because rewardFromLink starts
        // the app again from SplashActivity.
        signedInBefore(GUEST, "giulia-pass")
        // the playground's code, as its screen shows it: left empty the mall refuses it, typed it redeems the reward
        val playground = rewardFromLink(204)
        waitForText(playground, "For children up to 10")
        swipe(playground, R.id.reward_swipe_button)
        enterCode("")
        waitForDialogText("Please type the code shown on the screen.")
        // The positive button dismisses the error dialog so that the same reward can be swiped
        // again.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertEquals(240, backend.points(guestId()))
        swipe(playground, R.id.reward_swipe_button)
        enterCode("4711")
        val confirmation = follow(playground)
        assertTrue(confirmation is RedemptionConfirmationActivity)
        waitForText(confirmation, "Done")
        waitForText(confirmation, "Code: PV-")
        // 240 − 200 = 40 points for this reward, taken only after the right code.
        assertEquals(200, backend.points(guestId()))
        // the parking pay station's code is checked by the app itself: a wrong one sends nothing
        val parking = rewardFromLink(205)
        waitForText(parking, "At the exit pay station")
        swipe(parking, R.id.reward_swipe_button)
        enterCode("1111")
        waitForDialogText("The code is wrong")
        // Only the first redemption is listed, so the wrong code produced no second one.
        assertEquals(listOf("Playground: 30 minutes"), backend.redemptions(guestId()))
    }

    @Test
    fun aPrizeToPickUpHasACardThatOpensItAndHidesWhenItsTimeIsOver() {
        // The setup runs after sign-in and before the main screen opens. It redeems reward 201
        // through the API, and blockingGet waits for it, so the active-redemption card is already
        // there when the tab is drawn.
        val main = rewardsTab { get<ConsumerApi>(ConsumerApi::class.java).redemptionsPost(RedemptionRequestBody(201)).blockingGet() }
        val card: (String) -> Boolean = { Regex("You have a prize to pick up in 0\\d:[0-5]\\d").matches(it) }
        clickText(main, "the active redemption card", card)
        val confirmation = follow(main)
        assertTrue(confirmation is RedemptionConfirmationActivity)
        waitForText(confirmation, "Free espresso")
        // the mall's 10 minutes go by, second by second as the timer counts them
        repeat(600) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        settle()
        assertTrue(texts(main).none(card))
    }

    /** A reward opened from a link (reward_id=), through the main screen and the deeplink screen. */
    private fun rewardFromLink(id: Int): Activity {
        // The link is parsed from its reward_id query. The 30-second wait lets the splash screen
        // hand over to the main screen.
        val main = follow(launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("quanolio://epe?reward_id=$id"))), 30_000)
        // The first follow reaches the deeplink screen and the second reaches the details it
        // opens.
        val details = follow(follow(main))
        assertTrue(details is RewardDetailsActivity)
        return details
    }

    /** Types [code] into the code dialog the app shows and confirms it. */
    private fun enterCode(code: String) {
        // The check is null-safe because no dialog may exist yet. It also waits for the code
        // field, so that an earlier dialog, such as the error dialog, is not mistaken for the code
        // dialog.
        idleUntil("the code dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<EditText>(R.id.code_dialog) != null } == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.code_dialog).setText(code)
        dialog.findViewById<View>(android.R.id.button1).performClick()
    }

    private fun waitForDialogText(text: String) = idleUntil("'$text' in a dialog") {
        // This is a substring match over every text in the dialog, so the expected text only has
        // to appear inside the message.
        ShadowDialog.getLatestDialog()?.let { it.isShowing && collectDialog(it.window!!.decorView).any { t -> text in t } } == true
    }

    /** A returning member with 240 points (complete profile) on the main screen, then the Rewards tab. */
    private fun rewardsTab(before: () -> Unit = {}): Activity {
        signedInBefore(GUEST, "giulia-pass")
        before()
        val main = mainScreen()
        // Setting selectedItemId switches tabs as a tap on the bottom bar would.
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_rewards
        return main
    }

    /**
     * The `!!` makes the test fail at once if the backend has no guest for this address.
     */
    private fun guestId() = backend.guestId(GUEST)!!

    /** Presses the positive button of the dialog the app shows. */
    private fun confirmDialog() {
        idleUntil("a confirmation dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(collectDialog(dialog.window!!.decorView).contains("You have 10 minutes to use the prize"))
        dialog.findViewById<View>(android.R.id.button1).performClick()
    }

    /**
     * Walks the tree depth-first in child order and returns each TextView's text. It does not
     * check visibility, so texts in hidden views are included too.
     */
    private fun collectDialog(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { collectDialog(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val GUEST = "giulia@example.com"
    }
}
