/*
 * Logs any error that reaches the no-phone-number subscription's error callback through Timber at
 * error level.
 */
package it.quanolio.shopping.ui.signup.holder

import timber.log.Timber
/**
 * Simple error handler for [SignInSignUpActivityPresenter.createNoPhoneNumberDisposable] method
 */
internal object SignInSignUpActivityPresenterCreateNoPhoneNumberDisposableClosure2 : (Throwable) -> (Unit) {
    override fun invoke(reason: Throwable) {
        Timber.e(reason)
    }
}
