/*
 * Selects the splash background: keep the pre-splash one, or show a drawable resource image.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

import androidx.annotation.DrawableRes

sealed class SplashBackgroundType {
    object KeepPreSplash : SplashBackgroundType()
    data class AspectRatioImage(@DrawableRes val backgroundRes: Int) : SplashBackgroundType()
}
