/*
 * Lays out the redemption's action button between two 24 dp gaps, inside the scope of an enclosing
 * AnimatedVisibility, so it enters and leaves with that visibility. The button state is always
 * Enabled, built from the content state's button text, the theme's action colour and a white
 * brush, and a click goes straight to the caller's onActionClick.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White

// The action button, shown while the redemption is active.
@Composable
internal fun AnimatedVisibilityScope.RedemptionConfirmationActivityScreenContentClosure7x1(
    redemption: RedemptionContentState,
    onActionClick: () -> kotlin.Unit
) {
        // With a bare Modifier the column wraps its children, and Top with Start keeps the button
        // at its top-left corner.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
            // Together with the matching gap below, this gives 48 dp of vertical space around the
            // button.
            Spacer(modifier = Modifier.height(24.dp))
            // The caller decides what a click does; this composable adds no handling of its own.
            QuanolioButton(
                QuanolioButtonState.Enabled(
                    redemption.actionButtonText,
                    mallColors.action,
                    SolidColor(White),
                    onActionClick
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
}
