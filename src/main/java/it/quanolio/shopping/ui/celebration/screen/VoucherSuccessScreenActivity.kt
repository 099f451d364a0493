/*
 * Supplies the voucher-specific pieces of the success screen that BaseSuccessScreenActivity lays
 * out: a square Lottie animation with one tinted layer, no upper button, a fixed title and a
 * description that names the redeemed voucher. The voucher name comes from the launching Intent
 * under the VOUCHER_NAME key, so the activity should be started through newIntent.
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

class VoucherSuccessScreenActivity : BaseSuccessScreenActivity() {

    companion object {
        const val VOUCHER_NAME = "voucher_name"

        /**
         * Stores the name as a string extra under VOUCHER_NAME, the same key that description()
         * reads it back with.
         */
        fun newIntent(context: Context, name: String): Intent {
            val intent = Intent(context, VoucherSuccessScreenActivity::class.java)
            intent.putExtra(VOUCHER_NAME, name)
            return intent
        }
    }

    @Composable
    override fun AnimatedView() {
        TintedLottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            R.raw.voucher_redeemed,
            LottieTintMode.Layers(
                listOf(
                    LottieTintMode.LayersColorTint(mallColors.state, listOf("state color"))
                )
            )
        )
    }

    // This screen shows no upper button.
    @Composable
    override fun UpperButton() {
    }

    override fun title(): String {
        return getString(R.string.voucher_used)
    }

    override fun description(): String {
        // Puts the voucher name from the launching Intent into the localized message template.
        return String.format(
            getString(R.string.voucher_claimed_message),
            intent.getStringExtra(VOUCHER_NAME)
        )
    }

}
