/*
 * Plays the raw spinner Lottie animation in an endless loop inside a square of the given size,
 * recoloring all of its layers with one color resource. The composition loads asynchronously, its
 * animated progress drives LottieAnimation, and a color-filter dynamic property matched against
 * every key path replaces the animation's own colors.
 */
package it.quanolio.shopping.ui.composables.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

import it.quanolio.shopping.R

/**
 * Composable function to show a loading spinner.
 *
 * @param size The size of the spinner. Default is 42.dp.
 * @param tintColorRes The color of the spinner. Default is [R.color.state].
 */
@Composable
fun LoadingSpinner(
    size: Dp = 42.dp,
    @ColorRes tintColorRes: Int = R.color.state
) {
    // Starts out null while the raw resource is parsed, so the animation stays empty until the
    // composition arrives.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.spinner)
    )

    // Loops without end, restarting progress at 0 after each pass.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    val tintColor = colorResource(tintColorRes)
    // The callback is remembered per resolved color, so a new filter is built only when the tint
    // changes; the "**" key path matches every layer, and SRC_ATOP paints the tint over each
    // layer's opaque pixels.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            keyPath = arrayOf("**"),
            callback = remember(tintColor) {
                { PorterDuffColorFilter(tintColor.toArgb(), PorterDuff.Mode.SRC_ATOP) }
            }
        )
    )

    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = Modifier.then(Modifier.size(size)),
        enableMergePaths = false,
        applyOpacityToLayers = false,
        dynamicProperties = dynamicProperties
    )
}
