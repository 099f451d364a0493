package it.quanolio.shopping.ui.redemption

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white

internal class RedemptionConfirmationActivityScreenContentClosure7x1(
    private val redemption: RedemptionContentState,
    private val onActionClick: () -> kotlin.Unit
) : Function3<AnimatedVisibilityScope, Composer, Int, kotlin.Unit> {
    @Composable
    override fun invoke(arg1: AnimatedVisibilityScope, arg2: Composer, arg3: Int) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {
            Spacer(modifier = Modifier.height(24.dp))
            QuanolioButton(
                QuanolioButtonState.Enabled(
                    redemption.actionButtonText,
                    mallColors.action,
                    SolidColor(white),
                    onActionClick,
                    null
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
