package it.quanolio.shopping.factory.strategies.onboarding

import androidx.annotation.IdRes

import it.quanolio.shopping.R

/**
 * Onboarding strategy that does not show any indications.
 */
object NoOnboarding : OnboardingStrategy {

    override val followByCategory: Boolean = false

    /**
     * No quick guide is ever shown on the shops list.
     */
    override val quickGuideOnShopsList: BottomSheetData? = null

    @IdRes
    override val tabAfterWelcome: Int = R.id.tab_home

}
