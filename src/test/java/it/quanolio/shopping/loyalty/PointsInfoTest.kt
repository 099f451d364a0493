/*
 * Drives the points screens through the LoyaltyAppTest helpers and checks what each screen shows.
 * The first test goes from the home card's dialog to the info screen, then to the two pages it
 * links to. The second test posts a redemption while signing in, opens the history and reads its
 * rows back in order. Each follow is cast to the screen that the click just before it should have
 * opened, so every click must come before its follow.
 */
package it.quanolio.shopping.loyalty

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody
import it.quanolio.shopping.ui.home.check_in.info_list.PointsRewardsInfoActivity
import it.quanolio.shopping.ui.home.check_in.info_list.SimpleTextActivity
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent

/** Points information: what points are, how to earn and spend them, and the member's point history. */
class PointsInfoTest : LoyaltyAppTest() {

    @Test
    fun theActionsCardExplainsPointsAndListsTheHistory() {
        signedIn()
        val main = openApp()
        clickText(main, "Get Points")
        // The dialog is found by its text, and that same text is then tapped inside it to reach
        // the info screen.
        clickIn(dialogShowing("Complete these actions to earn points."), "Complete these actions to earn points.")
        val info = follow(main) as PointsRewardsInfoActivity
        see(info, "How to redeem prizes")
        val shown = texts(info)
        // Labels are matched ignoring case, and the text as shown is kept because clickText is
        // given that exact text. A missing label fails with the label and the whole list, such as
        // "Your points: [...]".
        val (yours, howTo) = listOf("Your points", "How to earn points").map { t -> shown.firstOrNull { it.equals(t, true) } ?: throw AssertionError("$t: $shown") }

        // Both pages open from the same info screen, so each follow(info) takes the screen opened
        // by the click just before it.
        clickText(info, howTo)
        val page = follow(info) as SimpleTextActivity
        see(page, "You earn points by checking in at the mall")

        clickText(info, yours)
        val history = follow(info) as PointHistoryActivity
        see(history, "Purchase at Moda Vera")
        assertTrue(texts(history).containsAll(listOf("Welcome bonus", "+200 points", "240 points")))
    }

    @Test
    fun theHistoryMergesRedemptionsWithActionsNewestFirstWithTheBalanceAfterEach() {
        signedIn {
            // blockingGet makes the redemption finish during sign-in, before the history screen
            // launches, so the list already holds it.
            KoinJavaComponent.get<ConsumerApi>(ConsumerApi::class.java).redemptionsPost(RedemptionRequestBody(201)).blockingGet()
        }
        val history = launch(PointHistoryActivity::class.java)
        see(history, "Free espresso")

        // each row shows: points, date, what, balance after it
        val shown = texts(history)
        // A row is found by its balance: a text ending in "points" whose previous text does not.
        // This skips the change at i-3, which also ends in "points". The i > 2 check keeps i-3 in
        // range. For example, "-30 points", a date, "Free espresso", "210 points" at indices 0 to
        // 3 give ("Free espresso", "-30 points -> 210 points").
        val rows = shown.indices.filter { it > 2 && shown[it].endsWith("points") && !shown[it - 1].endsWith("points") }
            .map { shown[it - 1] to "${shown[it - 3]} -> ${shown[it]}" }
        // Newest first, each with the balance after it. The welcome bonus gives 10, the purchase
        // gives 10 + 200 = 210, then 215, 225 and 240, and the redemption gives 240 - 30 = 210.
        assertEquals(
            listOf(
                "Free espresso" to "-30 points -> 210 points",
                "Profile: Tell us your birthday" to "+15 points -> 240 points",
                "QR code: Scan the QR code at the info desk" to "+10 points -> 225 points",
                "Check-in: Main entrance" to "+5 points -> 215 points",
                "Purchase at Moda Vera" to "+200 points -> 210 points",
                "Welcome bonus" to "+10 points -> 10 points",
            ),
            rows,
        )
    }
}
