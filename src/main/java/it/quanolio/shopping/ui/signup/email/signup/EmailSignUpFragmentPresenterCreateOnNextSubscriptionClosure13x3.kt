/*
 * Wraps any Throwable in EmailSignUpState.ErrorState, turning a failure into a sign-up state that
 * still holds the original error.
 */
package it.quanolio.shopping.ui.signup.email.signup

import kotlin.jvm.internal.Lambda

internal object EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure13x3 :
        Lambda<EmailSignUpState>(1), Function1<Throwable, EmailSignUpState> {
    override fun invoke(p1: Throwable): EmailSignUpState = EmailSignUpState.ErrorState(p1)
}
