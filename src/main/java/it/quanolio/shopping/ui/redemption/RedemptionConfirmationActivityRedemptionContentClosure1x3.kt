/*
 * Draws the timer box's two layers in order: a full-size white shine gradient, then the timer text
 * on top of it. The shine is shifted sideways by the roll ratio times the box's maximum width, so
 * the ratio sets what fraction of the width it moves. The text is read once per composition from
 * the shared AtomicReference, which must hold a non-null string by then, or the !! throws.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.White
import java.util.concurrent.atomic.AtomicReference

// The content of the timer box: a shine that moves with the roll of the device, and the timer text.
@Composable
internal fun BoxWithConstraintsScope.RedemptionConfirmationActivityRedemptionContentClosure1x3(
    rollRatio: State<Double>,
    timerText: AtomicReference<String?>
) {
            // The gradient runs transparent, 45% white, transparent across the box, so the
            // brightest band sits at the middle of the shifted box.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().graphicsLayer {
                    // rollRatio is read inside the graphicsLayer block, so a new roll value
                    // updates the layer instead of recomposing; for example, a ratio of 0.25 on a
                    // 400 px wide box gives 100 px to the right, and a negative ratio moves the
                    // shine left.
                    translationX =
                        ((rollRatio.value * maxWidth.roundToPx()).toFloat())
                }.background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.45f),
                            Color.Transparent
                        )
                    )
                )
            )
            // Declared after the shine Box, so it is drawn above the moving gradient; long text
            // stays on one line and ends with an ellipsis.
            Text(
                text = timerText.get()!!,
                color = White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
}
