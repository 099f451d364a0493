/*
 * Describes the two appearances a QuanolioButton can take, each a data class carrying a label,
 * text colour, background brush and click action. Enabled defaults to white text on the mall
 * action brush; Disabled defaults to the inactive colours and a no-op action.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

import it.quanolio.shopping.ui.composables.theme.InactiveBackgroundColor
import it.quanolio.shopping.ui.composables.theme.InactiveTextColor
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White

sealed interface QuanolioButtonState {
    val text: String
    val textColor: Color
    val backgroundBrush: Brush
    val clickAction: () -> Unit

    data class Enabled(
        override val text: String,
        override val textColor: Color = White,
        override val backgroundBrush: Brush = mallColors.actionBrush,
        override val clickAction: () -> Unit,
    ) : QuanolioButtonState

    /**
     * QuanolioButton disables itself for this type, so any clickAction passed here never fires.
     */
    data class Disabled(
        override val text: String,
        override val textColor: Color = InactiveTextColor,
        override val backgroundBrush: Brush = SolidColor(InactiveBackgroundColor),
        override val clickAction: () -> Unit = {},
    ) : QuanolioButtonState
}
