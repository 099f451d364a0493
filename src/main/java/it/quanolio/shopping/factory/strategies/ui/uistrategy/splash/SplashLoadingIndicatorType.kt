/*
 * Selects the splash loading indicator: several colors, or a single color resource.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

import androidx.annotation.ColorRes

sealed class SplashLoadingIndicatorType {
    object MultiColor : SplashLoadingIndicatorType()
    data class SingleColor(@ColorRes val colorRes: Int) : SplashLoadingIndicatorType()
}
