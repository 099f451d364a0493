/*
 * Plays a Lottie animation from a raw resource and recolors it through Lottie dynamic color-filter
 * properties, either across the whole animation or per named layer depending on the
 * LottieTintMode, then hands the result to LottieAnimation.
 */
package it.quanolio.shopping.ui.composables.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun TintedLottieAnimation(
    modifier: Modifier = Modifier,
    @RawRes animRawRes: Int,
    tintMode: LottieTintMode
) {

    val compositionState = rememberLottieComposition(LottieCompositionSpec.RawRes(animRawRes))

    // Both branches set COLOR_FILTER with SRC_ATOP, which tints only where the animation already
    // has pixels, so shapes keep their alpha. Everything uses the lone "**" key path to match
    // every content node.
    val dynamicProperties = when (tintMode) {
        is LottieTintMode.Everything -> rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                keyPath = arrayOf("**")
            ) {
                PorterDuffColorFilter(
                    tintMode.tintColor.toArgb(),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        )

        is LottieTintMode.Layers -> rememberLottieDynamicProperties(*tintMode.layersColorTints.map { layerTint ->
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                keyPath = layerTint.layerNames.toTypedArray() + "**"
            ) {
                // Each layerTint becomes its own property: its layer names are the key path
                // prefix, and the trailing "**" also matches all content beneath them, e.g.
                // ["icon","fill"] becomes ["icon","fill","**"].
                PorterDuffColorFilter(layerTint.tintColor.toArgb(), PorterDuff.Mode.SRC_ATOP)
            }
        }.toTypedArray())
    }

    // Only the bare default Modifier gets fillMaxSize; any chain the caller supplies is used
    // unchanged, even one without a size.
    val animModifier = if (modifier == Modifier) {
        Modifier.fillMaxSize()
    } else modifier

    // compositionState.value stays null until the raw resource is parsed.
    LottieAnimation(
        compositionState.value,
        animModifier,
        dynamicProperties = dynamicProperties
    )
}
