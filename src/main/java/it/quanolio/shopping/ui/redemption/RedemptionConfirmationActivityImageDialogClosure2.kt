package it.quanolio.shopping.ui.redemption

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable

internal class RedemptionConfirmationActivityImageDialogClosure2(
    private val url: String,
    private val aspectRatio: Float,
    private val dirty: Int
) : Function2<Composer, Int, kotlin.Unit> {
    @Composable
    override fun invoke(arg1: Composer, arg2: Int) {
        if (arg2 and 0x0000000B != 0x00000002 || !arg1.skipping) {
            ErrorHandlingImageComposable(
                Modifier.fillMaxWidth(),
                url,
                aspectRatio,
                false,
                arg1,
                (((dirty shl 0x00000003) and 0x00000070 or 0x00000006) or
                    ((dirty shl 0x00000003) and 0x00000380)),
                0x00000008
            )
        } else {
            arg1.skipToGroupEnd()
        }
    }
}
