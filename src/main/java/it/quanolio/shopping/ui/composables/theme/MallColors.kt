/*
 * Holds the mall's action and state colors, which by default are read from the application
 * context's color resources, plus a solid brush that follows the action color.
 */
package it.quanolio.shopping.ui.composables.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

data class MallColors(
    val action : Color = Color(
        QuanolioApplication.appContext.getColor(R.color.action)
    ),
    val state : Color = Color(
        QuanolioApplication.appContext.getColor(R.color.state)
    ),
    val actionBrush : Brush = SolidColor(action)
)
