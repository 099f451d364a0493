/*
 * Styling for a swipe state: label text with its color and size, plus an action color; every field
 * except text has a default.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.mallColors

data class SwipeStateConfig(
    val text: String,
    val textColor: Color = Color.DarkGray,
    val textSize: TextUnit = 20.sp,
    val actionColor: Color = mallColors.action
)
