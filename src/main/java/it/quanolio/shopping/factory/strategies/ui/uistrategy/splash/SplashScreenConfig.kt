/*
 * Pairs the splash loading indicator type with the splash background type.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.splash

interface SplashScreenConfig {
    val loadingSpinnerType: SplashLoadingIndicatorType
    val background: SplashBackgroundType
}
