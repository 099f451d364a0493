/*
 * Shows the end-of-game screen on a base success screen, driven entirely by a GameOverState parcel
 * in the launching intent, which callers build with newIntent. Each override reads that parcel
 * back through the gameOverState getter to supply the title, description, animation and upper
 * button. The animation area places either a reward card or the score over a Lottie animation. The
 * button either opens the reward or offers Play again, and the reward path wins when both apply.
 */
package it.quanolio.shopping.ui.rows.types.games.over

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.theme.fugazOneFont
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.util.events.model.Events

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
class GameOverActivity : BaseSuccessScreenActivity() {

    override fun description(): String = gameOverState.message

    override fun title(): String = gameOverState.title

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, every activity
     * above it is closed, this one included, instead of a new copy being stacked on top.
     */
    override val closeAction: () -> Unit = {
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
    }

    @Composable
    private fun GameOverPreview() {
        ScreenContent(title = "title", description = "description")
    }

    @Composable
    private fun OpenRewardButton() {
        val rewardCard = gameOverState.rewardCard
        if (rewardCard != null) {
            // The reward id goes to createIntent twice, once on its own and once as a one-element
            // array. Finishing right after the launch means pressing back from the reward details
            // skips this screen.
            QuanolioButton(modifier = Modifier.fillMaxWidth(), config = QuanolioButtonState.Enabled(
                text = stringResource(id = R.string.view_prize),
                clickAction = {
                    startActivity(
                        RewardDetailsActivity.createIntent(
                            this,
                            rewardCard.id,
                            intArrayOf(rewardCard.id),
                            rewardCard.serializedContent
                        )
                    )
                    finish() // after opening show reward, finish current activity
                }
            ))
        }
    }

    @Composable
    private fun PlayAgainButton() {
        QuanolioButton(modifier = Modifier.fillMaxWidth(), config = QuanolioButtonState.Enabled(
            text = stringResource(id = R.string.play_again),
            clickAction = {
                if (gameOverState.gameId != null && gameOverState.gameName != null) {
                    // The click is logged only when both gameId and gameName were supplied. If
                    // either is null, the button still closes the screen.
                    Events.logClickedPlayAgain(gameOverState.gameId, gameOverState.gameName)
                }
                finish()
            }
        ))
    }

    @Composable
    override fun AnimatedView() {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                when {
                    // Branch order matters. A result with neither score nor reward always gets the
                    // negative animation, even when confetti is set. For example, score "120" with
                    // confetti false falls through to the neutral animation.
                    gameOverState.score == null && gameOverState.rewardCard == null -> R.raw.spin_the_wheel_negative
                    gameOverState.confetti -> R.raw.catcher_points_confetti
                    else -> R.raw.catcher_points_neutral
                }
            )
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 1f), contentAlignment = Alignment.Center) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize()
            )
            // A reward card shown at half width takes precedence over the score. The score text
            // appears only when there is no reward and the score is non-null, so a negative result
            // shows the animation alone.
            val reward = gameOverState.rewardCard
            if (reward != null) {
                ItemCardView(
                    Modifier.fillMaxWidth(0.5f),
                    2,
                    reward
                )
            } else {
                gameOverState.score?.let {
                    Text(
                        text = it,
                        color = mallColors.action,
                        fontSize = 48.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = fugazOneFont
                    )
                }
            }
        }
    }

    @Composable
    override fun UpperButton() {
        when {
            // A reward hides Play again even when playAgain is true. With no reward and playAgain
            // false, no upper button is drawn.
            gameOverState.rewardCard != null -> OpenRewardButton()
            gameOverState.playAgain -> PlayAgainButton()
        }
    }

    // Read from the intent on every access
    private val gameOverState: GameOverState
        get() = intent.getParcelableExtra<GameOverState>(GAME_OVER_STATE)!!

    companion object {

        private const val GAME_OVER_STATE = "game_over_state"

        /**
         * The gameOverState getter force-unwraps this extra, so starting the activity without
         * GAME_OVER_STATE crashes on the first read.
         */
        fun newIntent(context: Context, gameOverState: GameOverState) =
            Intent(context, GameOverActivity::class.java).apply {
                putExtra(GAME_OVER_STATE, gameOverState)
            }
    }
}
