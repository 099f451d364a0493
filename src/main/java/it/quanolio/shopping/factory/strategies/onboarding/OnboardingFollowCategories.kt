/*
 * Supplies onboarding settings for the follow-by-category flow. Following by category is on, the
 * welcome screen leads to the home tab, and the shops list may show a guide with a confirm button
 * only.
 */
package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes

import it.quanolio.shopping.R
import it.quanolio.shopping.util.onboarding.OnboardingChecker

/**
 * Onboarding strategy that lets the user follow by category.
 */
object OnboardingFollowCategories : OnboardingStrategy {

    override val followByCategory: Boolean = true

    @IdRes
    override val tabAfterWelcome: Int = R.id.tab_home

    /**
     * This getter runs again on each read. It returns the guide only while
     * OnboardingChecker.shouldShowAdjustShopsGuide() is true, and null otherwise.
     */
    override val quickGuideOnShopsList: BottomSheetData?
        get() = if (OnboardingChecker.shouldShowAdjustShopsGuide()) ConfirmableBottomSheetData(
            titleRes = R.string.qg_shops_adjust_title,
            textRes = R.string.qg_shops_adjust_text
        ) else null

}
