/*
 * Shows a celebration screen after a redemption, with confetti and no action button. The single
 * message passed to newIntent is displayed as the title, and the description is always empty.
 */
package it.quanolio.shopping.ui.celebration.screen

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.celebration.BaseSuccessScreenActivity
import it.quanolio.shopping.ui.composables.common.LottieTintMode
import it.quanolio.shopping.ui.composables.common.TintedLottieAnimation
import it.quanolio.shopping.ui.composables.theme.mallColors

class RedemptionSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {
        /**
         * This key string is read back only by title() below, under a different value from the
         * keys used by the other success screens.
         */
        private const val SUCCESS_MESSAGE_KEY = "success_message_key"

        fun newIntent(context: Context, message: String): Intent {
            val successIntent = Intent(context, RedemptionSuccessScreenActivity::class.java)
            successIntent.putExtra(SUCCESS_MESSAGE_KEY, message)
            return successIntent
        }
    }

    @Composable
    override fun AnimatedView() {
        // Only the layer named "state color" is recoloured, using the theme's state colour. Other
        // layers keep the colours stored in the animation file.
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            animRawRes = R.raw.confetti_redemption,
            tintMode = LottieTintMode.Layers(
                layersColorTints = listOf(
                    LottieTintMode.LayersColorTint(
                        tintColor = mallColors.state,
                        layerNames = listOf("state color")
                    )
                )
            )
        )
    }

    @Composable
    override fun UpperButton() {
        // No button to show
    }

    override fun description(): String {
        return ""
    }

    override fun title(): String {
        // The message from newIntent is shown as the title. An empty string is used when the extra
        // is missing.
        return intent.getStringExtra(SUCCESS_MESSAGE_KEY) ?: ""
    }
}
