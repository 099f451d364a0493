/*
 * Shows a celebration screen after a QR action, with a cone-shaped confetti animation and no
 * action button. newIntent passes only a message, which becomes the description. The title is
 * always the fixed signed-up string resource, whatever the Intent carries.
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

class QrSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {
        private const val SUCCESS_MESSAGE_KEY = "success_message"

        /**
         * The message is the only extra. Its key is private, so callers must build the Intent here
         * for description() to find it.
         */
        fun newIntent(context: Context, successMessage: String): Intent {
            val intent = Intent(context, QrSuccessScreenActivity::class.java)
            intent.putExtra(SUCCESS_MESSAGE_KEY, successMessage)
            return intent
        }
    }

    @Composable
    override fun AnimatedView() {
        // Tinting targets layers by name: layers called "action color" and "state color" in the
        // confetti animation are recoloured with the mall theme's action and state colours.
        // Renaming either side breaks the match.
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            animRawRes = R.raw.confetti_cone,
            tintMode = LottieTintMode.Layers(
                layersColorTints = listOf(
                    LottieTintMode.LayersColorTint(
                        tintColor = mallColors.action,
                        layerNames = listOf("action color")
                    ),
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
        // Falls back to an empty string when either the key or the whole extras bundle is missing.
        return intent.extras?.getString(SUCCESS_MESSAGE_KEY, "") ?: ""
    }

    override fun title(): String {
        return getString(R.string.signed_up_title)
    }
}
