/*
 * Plays a rewards-tab game end to end. The details screen first asks for the 5-point cost in a
 * Compose dialog. The game screen's JavaScript interface is then called from another thread, as
 * the game page would call it, and the result opens a game-over screen. play wraps one paid round
 * and returns its game-over screen; dialogNode and clickDialogText find text in the semantics
 * trees of showing dialogs. The backend's points and vouchers confirm that two rounds cost 10
 * points and that the win granted the prize.
 */
package it.quanolio.shopping.home

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import it.quanolio.shopping.ui.rows.types.games.screen.GamePlayer
import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** A member opens a game of the rewards tab, plays it in its page and sees the result. */
class GamesTest : AppTest() {

    @Test
    fun aMemberPaysToPlayLosesPlaysAgainWinsAndOpensThePrize() {
        val guestId = signedInBefore()
        // Points before playing; two paid rounds of 5 should take off 10.
        val before = backend.points(guestId)
        val main = rewardsTab()
        waitForText(main, "Play and win")
        clickText(main, "Catch the stars")
        val details = follow(main)
        assertTrue(details is GameDetailsActivity)
        listOf("Catch the stars", "5 points", "Tap the stars for 20 seconds. Reach 10 stars to win a free espresso.", "Free espresso")
            .forEach { waitForText(details, it) }

        // the cost asked first: closing it plays nothing
        clickText(details, details.getString(R.string.open_the_game))
        // Waits for the Compose cost dialog before pressing anything in it.
        dialogNode("Playing costs 5 points.")
        clickDialogText(details.getString(R.string.close))
        assertTrue(backend.requests.none { it.contains("game/start") })

        val lost = play(details, score = 4)
        // A score of 4 falls short of the 10 needed, and the screen shows that score.
        listOf("So close!", "You needed 10. Try again!", "4").forEach { waitForText(lost, it) }
        clickText(lost, lost.getString(R.string.play_again))
        // Play again finishes the game-over screen, leaving the details screen to start the next
        // round.
        assertTrue(lost.isFinishing)

        // A score of 12 reaches 10, so this round wins.
        val won = play(details, score = 12)
        listOf("You won!", "You won: Free espresso. Find it among your vouchers.").forEach { waitForText(won, it) }
        clickText(won, won.getString(R.string.view_prize))
        val prize = follow(won)
        assertTrue(prize is RewardDetailsActivity)
        waitForText(prize, "Free espresso")
        assertEquals(before - 10, backend.points(guestId))
        // The filter keeps only espresso vouchers, so exactly one is expected whatever else the
        // member holds.
        assertEquals(listOf("Free espresso"), backend.vouchers(guestId).filter { it == "Free espresso" })
    }

    /** Opens the game from [details] (confirming its cost), plays it to [score] as its page would and returns the game-over screen. */
    private fun play(details: Activity, score: Int): Activity {
        clickText(details, details.getString(R.string.open_the_game))
        dialogNode("Playing costs 5 points.")
        // Continuing past the cost dialog opens the game screen.
        clickDialogText(details.getString(R.string.continue_guide))
        val screen = follow(details)
        assertTrue(screen is GameScreenActivity)
        // The object the game screen registered on its web view under the name GamePlayer.
        val player = jsInterface<GamePlayer>(screen, "GamePlayer")
        // the page's script: loading while it posts the score, then the game-over answer of the mall
        pageThread {
            // These calls run on a separate thread that is joined before the next screen is looked
            // for.
            player.showLoading()
            // Ends the latest attempt on the backend with the score, and passes the backend's
            // answer to gameOver.
            val result = backend.finishGameAttempt(backend.gameAttempts.last(), score)
            player.hideLoading()
            player.gameOver(result)
        }
        val over = follow(screen)
        assertTrue(over is GameOverActivity)
        return over
    }

    /** A web view calls the app's JavaScript interface on a thread of its own. */
    private fun pageThread(calls: () -> Unit) = Thread(calls).apply { start(); join() }

    private fun rewardsTab(): Activity {
        val main = mainScreen()
        // Setting the selected item id switches the bottom navigation to the rewards tab.
        main.findViewById<BottomNavigationView>(R.id.event_bottom_navigation).selectedItemId = R.id.tab_rewards
        return main
    }

    /** Clicks the node showing [text] in a shown dialog of Compose. */
    private fun clickDialogText(text: String) {
        // Climbs from the text's node to the first ancestor with OnClick and invokes it, then
        // settles briefly so the dialog can react.
        generateSequence(dialogNode(text)) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!()
        settle(200)
    }

    private fun dialogNode(text: String): SemanticsNode {
        var found: SemanticsNode? = null
        idleUntil("a dialog showing '$text'") {
            // Reverses the showing dialogs, so the latest shown is searched first when several
            // hold the same text.
            found = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().firstNotNullOfOrNull { d ->
                (findView(d.window!!.decorView) { it is RootForTest } as? RootForTest)?.let { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                    ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            }
            found != null
        }
        return found!!
    }

    /**
     * Flattens a semantics tree in pre-order.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

}
