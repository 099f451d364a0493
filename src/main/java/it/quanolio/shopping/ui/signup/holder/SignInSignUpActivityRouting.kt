/*
 * Moviper routing that turns presenter navigation requests into actions on the attached Activity:
 * onward navigation goes through OnboardingRouting with the profile flag, and back navigation
 * closes the screen.
 */
package it.quanolio.shopping.ui.signup.holder

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.util.onboarding.OnboardingRouting

/**
 * Routing type for [SignInSignUpActivity]
 */
class SignInSignUpActivityRouting :
    BaseRxRouting<Activity>(),
    SignInSignUpActivityContract.Routing {

    override fun proceedToActivity(isUserProfilePopulated: Boolean) =
        OnboardingRouting.proceedToActivity(relatedContext, isUserProfilePopulated)

    override fun handleBackNavigation() {
        // relatedContext is null when no Activity is attached, and then back navigation does
        // nothing.
        relatedContext?.finish()
    }
}
