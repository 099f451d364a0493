/*
 * Handles a failure by blanking the presenter's stored sign-up email and password, so the manager
 * keeps neither value afterwards.
 */
package it.quanolio.shopping.ui.signup.email.signup

import kotlin.jvm.internal.Lambda

internal class EmailSignUpFragmentPresenterCreateOnNextSubscriptionClosure13x2(private val presenter: EmailSignUpFragmentPresenter) :
        Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        presenter.signUpManager.email = ""
        presenter.signUpManager.password = ""
    }

}
