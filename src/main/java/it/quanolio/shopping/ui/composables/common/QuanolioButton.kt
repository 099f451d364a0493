/*
 * Draws a pill-shaped button whose look and behaviour come from a QuanolioButtonState. The state's
 * brush paints the background and its text and text colour form the label. Only the Enabled
 * variant makes the button clickable. A remembered interaction source feeds the press state into
 * an animated scale, so the button shrinks slightly while held.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.ui.composables.theme.Medium

private const val contentTextMaxLines: Int = 2
private val horizontalContentPadding = 24.dp
private val verticalContentPadding = 14.dp
/**
 * Scale while pressed: a 200dp-wide button draws at 196dp, and because this is a graphics-layer
 * scale its layout size does not change.
 */
private const val buttonPressedScale = 0.98f
private val contentTextFontSize = 14.5.sp

@Composable
fun QuanolioButton(
    config: QuanolioButtonState,
    modifier: Modifier = Modifier,
) {
    // Elevation drops from 2dp to 1dp when the button is pressed or disabled.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 2.dp,
        pressedElevation = 1.dp,
        disabledElevation = 1.dp
    )
    // The interaction source is remembered so the same instance survives recomposition; handing it
    // to Button makes the pressed flag track that Button's own touches.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Shrinks the button slightly while it is pressed.
    val scale by animateFloatAsState(if (pressed) buttonPressedScale else 1f)

    // The background colours are transparent and the padding is zero so the Box's brush fills the
    // button instead of a solid Material colour. Shape 50 is a percentage, which gives fully
    // rounded ends. Enablement depends only on the state's type, so a Disabled config's
    // clickAction is never invoked.
    Button(
        onClick = config.clickAction,
        modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale),
        shape = RoundedCornerShape(50),
        enabled = config is QuanolioButtonState.Enabled,
        elevation = elevation,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Medium,
            disabledBackgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.background(config.backgroundBrush)
        ) {
            // The caller's modifier is chained after the padding on the text, so it acts on the
            // label inside the button rather than on the button. The explicit textColor overrides
            // the Medium content colour.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = horizontalContentPadding,
                        vertical = verticalContentPadding
                    )
                    .then(modifier),
                text = config.text,
                color = config.textColor,
                maxLines = contentTextMaxLines,
                textAlign = TextAlign.Center,
                fontSize = contentTextFontSize,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
