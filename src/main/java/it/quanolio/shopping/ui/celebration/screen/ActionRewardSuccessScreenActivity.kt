/*
 * Shows a celebration screen after an action reward is earned, filling in the hooks of
 * BaseSuccessScreenActivity. Callers build the launch Intent with newIntent, which packs a title,
 * a message and a parcelable reward card. The title, description, AnimatedView and UpperButton
 * overrides each read these values back from the Intent extras. The animation shows the reward
 * card on top of confetti, and the single button opens that reward's details and then closes this
 * screen.
 */
package it.quanolio.shopping.ui.celebration.screen

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.common.ItemCardView
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity

/**
 * [BaseSuccessScreenActivity] that displays success messages for action-reward
 */
class ActionRewardSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {
        private const val SUCCESS_TITLE_KEY = "success_title"
        private const val SUCCESS_MESSAGE_KEY = "success_message"
        private const val ITEM_CARD_KEY = "itemCard"

        /**
         * The keys are private, so this is the only way to supply the extras the overrides read.
         * The card config has to be Parcelable to travel inside the Intent.
         */
        fun newIntent(context: Context, successTitle: String, successMessage: String, rewardCardConfig: RowRewardCardConfig): Intent {
            val intent = Intent(context, ActionRewardSuccessScreenActivity::class.java)
            intent.putExtra(SUCCESS_TITLE_KEY, successTitle)
            intent.putExtra(SUCCESS_MESSAGE_KEY, successMessage)
            intent.putExtra(ITEM_CARD_KEY, rewardCardConfig)
            return intent
        }
    }

    /**
     * Renders the base screen content with fixed placeholder text rather than values from the
     * Intent.
     */
    @Composable
    private fun ActionRewardSuccessScreenPreview() {
        ScreenContent("title", "description")
    }

    @Composable
    override fun AnimatedView() {
        // Loading is asynchronous: composition.value stays null until the raw confetti resource
        // has been parsed, so the animation shows up once it is ready.
        val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.confetti_reward))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                modifier = Modifier.fillMaxSize(),
                composition = composition.value
            )
            // In inspection mode there is no launching Intent, so
            // RowRewardCardConfig.getTestData() is drawn instead. At runtime, a missing card means
            // nothing is drawn over the confetti.
            val card = if (LocalInspectionMode.current) RowRewardCardConfig.getTestData() else rewardCardConfig
            card?.let { rewardCard ->
                ItemCardView(
                    Modifier.fillMaxWidth(0.5f),
                    2,
                    rewardCard
                )
            }
        }
    }

    @Composable
    override fun UpperButton() {
        QuanolioButton(
            config = QuanolioButtonState.Enabled(stringResource(R.string.view_prize)) {
                // The details screen opens with this reward as both the selected item and the only
                // id to load, and its serialized content is passed along.
                rewardCardConfig?.let { config ->
                    startActivity(
                        RewardDetailsActivity.createIntent(
                            context = this,
                            selectedObjectId = config.id,
                            idsToLoad = intArrayOf(config.id),
                            allItemsSerialized = config.serializedContent
                        )
                    )
                }
                // This runs even when there is no card config, so a tap always closes this screen.
                finish()
            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    override fun title(): String {
        // The resource title is used only when the Intent has no extras at all. If extras exist
        // but lack the key, getString returns "".
        return intent.extras?.getString(SUCCESS_TITLE_KEY, "") ?: getString(R.string.signed_up_title)
    }

    /**
     * This is read from the Intent again on every access rather than cached, and it is null when
     * the extra is absent.
     */
    private val rewardCardConfig: RowRewardCardConfig?
        get() = intent.extras?.getParcelable(ITEM_CARD_KEY)

    override fun description(): String {
        return intent.extras?.getString(SUCCESS_MESSAGE_KEY, "") ?: ""
    }
}
