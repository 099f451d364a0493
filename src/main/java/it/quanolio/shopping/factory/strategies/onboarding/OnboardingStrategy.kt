package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes

/**
 * Onboarding can be performed via different behaviors.
 */
sealed interface OnboardingStrategy {

    val followByCategory: Boolean

    /**
     * Null means no quick guide is shown on the shops list.
     */
    val quickGuideOnShopsList: BottomSheetData?

    @get:IdRes
    val tabAfterWelcome: Int

}
