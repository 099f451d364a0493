package it.quanolio.shopping.util.onboarding

import it.quanolio.shopping.util.SharedPrefs

/**
 * What the user has already seen of the onboarding: the intro before the first main screen and the quick guides.
 */
object OnboardingChecker {
    private const val OPENED_MAIN_ACTIVITY = "onboarding_opened_main_activity"
    private const val QUICK_GUIDE_FOLLOW_SHOPS_SHOWN = "onboarding_quick_guide_follow_shops_shown"
    private const val QUICK_GUIDE_ADJUST_SHOPS_SHOWN = "onboarding_quick_guide_adjust_shops_shown"

    /** True until the main screen has been opened once: the app is used for the first time. */
    fun shouldStartAppIntro(): Boolean = !SharedPrefs.getBoolean(OPENED_MAIN_ACTIVITY)

    fun markOpenedMainActivityAsTrue() = SharedPrefs.put(OPENED_MAIN_ACTIVITY, true)

    /** True when the first use set the flag of the home tour (see SplashRouting). */
    fun shouldStartOnboardingTour(): Boolean = SharedPrefs.getBoolean(SharedPrefs.Key.NEW_HOME_TAB_TOUR)

    fun shouldShowFollowShopsGuide(): Boolean = !SharedPrefs.getBoolean(QUICK_GUIDE_FOLLOW_SHOPS_SHOWN)

    fun shouldShowAdjustShopsGuide(): Boolean = !SharedPrefs.getBoolean(QUICK_GUIDE_ADJUST_SHOPS_SHOWN)

    fun markQuickGuideFollowShopsAsShown() = SharedPrefs.put(QUICK_GUIDE_FOLLOW_SHOPS_SHOWN, true)

    fun markQuickGuideAdjustShopsAsShown() = SharedPrefs.put(QUICK_GUIDE_ADJUST_SHOPS_SHOWN, true)
}
