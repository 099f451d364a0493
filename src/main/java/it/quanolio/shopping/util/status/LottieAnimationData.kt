/*
 * Holds a raw Lottie animation resource, with no looping and no tint color by default.
 */
package it.quanolio.shopping.util.status

import androidx.annotation.ColorRes
import androidx.annotation.RawRes

data class LottieAnimationData(
    @RawRes val lottieAnimRes: Int,
    val shouldLoop: Boolean = false,
    @ColorRes val tintColor: Int? = null
)
