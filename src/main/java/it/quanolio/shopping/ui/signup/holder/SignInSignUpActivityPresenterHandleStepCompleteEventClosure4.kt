/*
 * Logs errors from step-completion handling through Timber at error level and takes no other
 * action.
 */
package it.quanolio.shopping.ui.signup.holder

import timber.log.Timber
/**
 * Simple error handler for [SignInSignUpActivityPresenter.handleStepCompleteEvent] method
 */
internal object SignInSignUpActivityPresenterHandleStepCompleteEventClosure4 : (Throwable) -> (Unit) {
    override fun invoke(reason: Throwable) {
        Timber.e(reason)
    }
}
