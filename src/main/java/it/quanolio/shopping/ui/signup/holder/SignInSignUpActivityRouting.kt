package it.quanolio.shopping.ui.signup.holder

import android.app.Activity

import com.mateuszkoslacz.moviper.base.routing.a_2

import it.quanolio.shopping.util.onboarding.OnboardingRouting

/**
 * Routing type for [SignInSignUpActivity]
 */
class SignInSignUpActivityRouting :
    a_2<Activity>(),
    SignInSignUpActivityContract.Routing {

    override fun proceedToActivity(isUserProfilePopulated: Boolean) =
        OnboardingRouting.proceedToActivity(relatedContext, isUserProfilePopulated)

    override fun handleBackNavigation() {
        relatedContext?.finish()
    }
}
