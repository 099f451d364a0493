/*
 * Animates a progress bar and its count from progress.initial to progress.animateTo over 800 ms,
 * both clamped to 0..max. Equal Progress values reuse the running animation. A different one
 * rebuilds the Animatable and restarts the effect. Every frame's value drives both the number text
 * and the filled width, so they move together.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.mallColors

/**
 * A horizontal bar showing [progress]: it fills from `initial` to `animateTo` out of `max`, with the count above it.
 */
@Composable
fun HorizontalProgressIndicator(
    progress: Progress,
    modifier: Modifier = Modifier,
    height: Dp = 8.dp,
    progressColor: Color = mallColors.action,
    trackColor: Color = colorResource(R.color.light),
) {
    // At least 1, so the width fraction below never divides by zero; a max of 0 becomes 1.
    val max = progress.max.coerceAtLeast(1)
    // Keyed on progress, so a new Progress starts again from its own initial value instead of the
    // last animated one.
    val animatedValue = remember(progress) { Animatable(progress.initial.coerceIn(0, max).toFloat()) }
    // Also keyed on progress: a new value cancels the running animation and launches one toward
    // the new target.
    LaunchedEffect(progress) {
        animatedValue.animateTo(
            targetValue = progress.animateTo.coerceIn(0, max).toFloat(),
            animationSpec = tween(durationMillis = 800),
        )
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = "${animatedValue.value.toInt()}/${progress.max}",
            color = Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(height / 2))
                .background(trackColor),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(animatedValue.value / max)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(height / 2))
                    .background(progressColor),
            )
        }
    }
}
