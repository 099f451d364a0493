/*
 * Supplies onboarding settings for the follow-shops flow. Following by category is off, the
 * welcome screen leads to the shops tab, and the shops list may show a guide whose button
 * redirects to the home tab.
 */
package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes

import it.quanolio.shopping.R
import it.quanolio.shopping.util.onboarding.OnboardingChecker

/**
 * Onboarding strategy that indicates that shops are not followed yet.
 */
object OnboardingFollowShops : OnboardingStrategy {

    override val followByCategory: Boolean = false

    @IdRes
    override val tabAfterWelcome = R.id.tab_shops

    /**
     * This getter is evaluated on every read. It gives null, meaning no sheet, once
     * OnboardingChecker.shouldShowFollowShopsGuide() returns false.
     */
    override val quickGuideOnShopsList: BottomSheetData?
        get() = if (OnboardingChecker.shouldShowFollowShopsGuide()) RedirectingBottomSheetData(
            titleRes = R.string.qg_shops_title,
            textRes = R.string.qg_shops_text,
            buttonRes = R.string.qg_shops_button,
            targetTab = R.id.tab_home
        ) else null

}
