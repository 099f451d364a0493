package it.quanolio.shopping.ui.composables

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/**
 * Apply an overlay over a composable.
 *
 * @param condition the condition to apply the overlay
 * @param color the overlay color
 *
 * @return the resulting modifier
 */
fun Modifier.drawOverlay(
    condition: Boolean = true,
    color: Color = Color.White.copy(alpha = .5f)
): Modifier =
    if (condition) {
        this.then(
            Modifier.drawWithContent {
                // The content is drawn first so the rectangle lands on top of it; in the reverse
                // order the content would hide the overlay.
                drawContent()
                drawRect(color)
            }
        )
    } else {
        // A false condition returns the receiver unchanged, so the chain keeps working.
        this
    }
