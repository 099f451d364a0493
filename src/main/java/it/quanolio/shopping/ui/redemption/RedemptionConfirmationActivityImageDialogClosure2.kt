package it.quanolio.shopping.ui.redemption

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable

// The content of the code image dialog: the code image at full width.
@Composable
internal fun RedemptionConfirmationActivityImageDialogClosure2(
    url: String,
    aspectRatio: Float
) {
    // Arguments are passed by position, so their order must match ErrorHandlingImageComposable's
    // parameter list.
    ErrorHandlingImageComposable(
        Modifier.fillMaxWidth(),
        url,
        aspectRatio,
        false
    )
}
