package it.quanolio.shopping.ui.signup.holder

import ka.a_2

/**
 * Simple error handler for [SignInSignUpActivityPresenter.handleStepCompleteEvent] method
 */
internal object SignInSignUpActivityPresenterHandleStepCompleteEventClosure4 : (Throwable) -> (Unit) {
    override fun invoke(reason: Throwable) {
        a_2.c(reason)
    }
}
