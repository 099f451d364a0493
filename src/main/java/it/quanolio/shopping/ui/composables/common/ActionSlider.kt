/*
 * Draws a pill-shaped horizontal slider whose round handle is dragged from the left edge to the
 * right, and calls fullSwipeAction once it settles at the right anchor. The swipeable state drives
 * everything drawn: the width of the filled track, the fading of the start label, and the switch
 * to fullSwipeConfig's colour and label. After layout, the container measures its own width and
 * writes the right anchor back into state, so the anchors change on the next composition. After
 * completion, a gesture-blocking modifier stops further dragging.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * There are two anchors: NoSwipe at offset 0, and FullSwipe at the measured width minus the handle
 * size.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActionSlider(
    noSwipeConfig: SwipeStateConfig,
    fullSwipeConfig: SwipeStateConfig,
    heightDp: Dp = 60.dp,
    fullSwipeAction: () -> Unit,
) {
    val localDensity = LocalDensity.current
    // The handle size in pixels equals the slider height, so 60 dp at density 2 gives 120 px; it
    // is recomputed only when the density changes, not when heightDp changes.
    val dotSizePx: Float = remember(localDensity) { with(localDensity) { heightDp.toPx() } }
    val swipeState: SwipeableState<SwipeAnchors> = rememberSwipeableState(SwipeAnchors.NoSwipe)
    // Holds the handle size until the first layout pass reports the real width.
    var maxSwipeDistancePx: Float by remember { mutableStateOf(dotSizePx) }
    val anchors: Map<Float, SwipeAnchors> =
        mapOf(0f to SwipeAnchors.NoSwipe, maxSwipeDistancePx to SwipeAnchors.FullSwipe)
    // True only once the state has settled on FullSwipe, so a drag still in progress does not
    // count.
    val swipeComplete: Boolean by derivedStateOf {
        swipeState.currentValue == SwipeAnchors.FullSwipe
    }

    // Keyed on swipeComplete, so the action runs each time the value turns true, not on every
    // recomposition while it stays true.
    LaunchedEffect(swipeComplete) {
        if (swipeComplete) fullSwipeAction()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CircleShape)
            .background(Color.LightGray)
            .onGloballyPositioned {
                // With a 300 px wide slider and a 120 px handle, the right anchor lands at 180 px.
                maxSwipeDistancePx = it.size.width - dotSizePx
            }
            .swipeable(
                state = swipeState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                thresholds = ActionSliderActionSliderClosure3,
                // Neutralizing velocity to halt inertial motions.
                velocityThreshold = 10_000.dp
            )
            .blockGesturesIf(enabled = swipeComplete),
        contentAlignment = Alignment.TopStart
    ) {
        // The start label fades twice as fast as the swipe progresses: at fraction 0.25 its alpha
        // is 0.5, and from 0.5 onward it is 0.
        Text(
            text = noSwipeConfig.text,
            modifier = Modifier.align(Alignment.Center),
            fontSize = noSwipeConfig.textSize,
            color = noSwipeConfig.textColor.copy(
                alpha = if (swipeState.offset.value > 0f) {
                    (1f - swipeState.progress.fraction * 2).coerceAtLeast(0f)
                } else 1f
            )
        )
        // The filled track grows with the drag: its width is the offset plus the handle size,
        // clamped between one handle and the full width, so an offset of 90 px with a 120 px
        // handle gives 210 px.
        Box(
            modifier = Modifier
                .width(
                    with(localDensity) {
                        (swipeState.offset.value + dotSizePx)
                            .coerceIn(dotSizePx, maxSwipeDistancePx + dotSizePx)
                            .toDp()
                    }
                )
                .clip(CircleShape)
                .background(if (swipeComplete) fullSwipeConfig.actionColor else noSwipeConfig.actionColor),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The CenterEnd alignment of the track keeps this handle square at its right end.
            Box(
                modifier = Modifier.size(heightDp),
                contentAlignment = Alignment.Center
            ) {
                // The handle content fades out when the swipe completes.
                AnimatedVisibility(
                    visible = !swipeComplete,
                    modifier = Modifier.align(Alignment.Center),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text("")
                }
            }
        }
        // The completion label fades in at the centre, over the track, once swipeComplete turns
        // true.
        AnimatedVisibility(
            visible = swipeComplete,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                text = fullSwipeConfig.text,
                fontSize = fullSwipeConfig.textSize,
                color = fullSwipeConfig.textColor
            )
        }
    }
}

/**
 * Only the label text is passed to each SwipeStateConfig, so every other field takes its
 * constructor default.
 */
@Preview
@Composable
private fun ActionSliderPreview() {
    ActionSlider(
        noSwipeConfig = SwipeStateConfig("Redeem"),
        fullSwipeConfig = SwipeStateConfig("Redeemed"),
        heightDp = 60.dp,
        fullSwipeAction = ActionSliderActionSliderPreviewClosure
    )
}

/**
 * Swallows pointer input while [enabled] is true.
 */
private fun Modifier.blockGesturesIf(
    enabled: Boolean = true
): Modifier {
    // When disabled, the modifier chain is returned unchanged, so drags reach swipeable as usual.
    return if (enabled) {
        // Keyed on Unit, so the pointer handler is not restarted while enabled stays true.
        this.pointerInput(Unit) {
            awaitPointerEventScope(ActionSliderBlockGesturesIfClosure1x1())
        }
    } else this
}
