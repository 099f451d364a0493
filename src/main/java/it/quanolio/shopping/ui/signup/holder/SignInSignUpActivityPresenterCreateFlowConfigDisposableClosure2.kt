package it.quanolio.shopping.ui.signup.holder

import ka.a_2

/**
 * Simple error handler for [SignInSignUpActivityPresenter.createFlowConfigDisposable] method
 */
internal object SignInSignUpActivityPresenterCreateFlowConfigDisposableClosure2 : (Throwable) -> (Unit) {
    override fun invoke(reason: Throwable) {
        a_2.c(reason)
    }
}
