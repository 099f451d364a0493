package it.quanolio.shopping.util.onboarding

import android.app.Activity
import android.content.Intent

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsActivity

/**
 * Where the user goes once signed in or after the demographics: the demographics while the profile lacks required
 * answers; back to the main screen when the sign-in was asked for from inside the app; otherwise, after the welcome,
 * the follow-categories intro or the main screen on the onboarding strategy's tab.
 */
object OnboardingRouting {

    /** Whether the sign-in screens were opened from inside the app (AuthScreenType.InContext). */
    private var inContext = false

    fun setInContext(inContext: Boolean) {
        this.inContext = inContext
    }

    /** [showDemographics]: the callers' check that the profile still lacks answers (SignInSignUpActivityInteractor.checkDemographics). */
    fun proceedToActivity(context: Activity?, showDemographics: Boolean = false) {
        context ?: return
        val onboardingStrategy = AppStrategiesFactory.instance.onboardingStrategy
        val intent = when {
            showDemographics -> Intent(context, DemographicsActivity::class.java)
            inContext -> Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            onboardingStrategy.followByCategory -> Intent(context, FollowCategoriesActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            else -> Intent(context, MainActivity::class.java)
                .putExtra("SELECT_STARTING_TAB", onboardingStrategy.tabAfterWelcome)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
        context.finish()
    }
}
