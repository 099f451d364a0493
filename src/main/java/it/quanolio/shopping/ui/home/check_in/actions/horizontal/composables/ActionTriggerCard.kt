/*
 * Draws one action trigger card sized from a single height value. Every padding, size, elevation
 * and offset is a fraction of that height, so the card scales as a whole. A square Box stacks the
 * shaped white card (its text column and optional info button) and then a round action button over
 * the concave corner. The completed state turns colors to Medium, swaps the arrow icon for a check
 * and disables the button's click.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

/**
 * A square card for one action trigger: its points, title and progress, with the action button in the concave
 * bottom left corner of [ActionTriggerConcaveShape] and an info button when the state asks for one.
 */
@Composable
internal fun ActionTriggerCard(
    height: Dp,
    state: ActionTriggerItemState,
    buttonClickAction: () -> Unit,
    infoClickAction: () -> Unit,
) {
    // the concave corner is a circle of radius 0.2 * height centred at (0.15, 0.85) * height
    val buttonSize = height * 0.26f
    // Children of a Box are drawn in order, so the action button, added last, sits above the card
    // and its shadow.
    Box(modifier = Modifier.size(height)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow(elevation = height * 0.02f, shape = ActionTriggerConcaveShape)
                .background(color = White, shape = ActionTriggerConcaveShape),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = height * 0.08f, top = height * 0.08f, end = height * 0.08f, bottom = buttonSize),
                verticalArrangement = Arrangement.spacedBy(height * 0.02f),
            ) {
                // Points turn Medium once completed, the same color the button takes.
                Text(
                    text = state.pointsText,
                    color = if (state.isCompleted) Medium else mallColors.action,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
                // Long titles are cut after three lines with an ellipsis, keeping the card a fixed
                // square.
                Text(
                    text = state.titleText,
                    color = Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = state.progressText,
                    color = Medium,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
            // Placed at the top end of the card Box, at 0.24 of the height.
            if (state.showInfoButton) {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(height * 0.24f),
                    onClick = infoClickAction,
                ) {
                    Icon(Icons.Default.Info, contentDescription = "info", tint = Medium)
                }
            }
        }
        Box(
            modifier = Modifier
                .offset(x = height * 0.15f - buttonSize / 2, y = height * 0.85f - buttonSize / 2)
                .size(buttonSize)
                .clip(CircleShape)
                .background(if (state.isCompleted) Medium else mallColors.action)
                .clickable(enabled = !state.isCompleted, onClick = buttonClickAction),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (state.isCompleted) Icons.Default.Check else Icons.Default.ArrowForward,
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}
