/*
 * Draws a full-width horizontal dashed line whose dashes and gaps are each dashLength long and
 * whose stroke is as thick as its height.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun DashedLine(dashLength: Dp, height: Dp, color: Color) {
    val lengthPixel = with(LocalDensity.current) { dashLength.toPx() }

    // The array holds on and off lengths in pixels: at density 2, a dashLength of 4dp gives 8px
    // dashes and 8px gaps, with no phase offset.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(lengthPixel, lengthPixel), 0f)

    // The canvas height and the stroke width both come from height.
    Canvas(
        Modifier.fillMaxWidth().height(height),
        onDraw = {
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(x = size.width, y = 0f),
                strokeWidth = height.toPx(),
                pathEffect = pathEffect,
            )
        }
    )
}
