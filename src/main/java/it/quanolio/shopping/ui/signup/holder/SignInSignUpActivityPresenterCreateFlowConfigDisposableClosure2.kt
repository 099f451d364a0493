/*
 * Logs any error that reaches the flow-configuration subscription's error callback through Timber
 * at error level.
 */
package it.quanolio.shopping.ui.signup.holder

import timber.log.Timber
/**
 * Simple error handler for [SignInSignUpActivityPresenter.createFlowConfigDisposable] method
 */
internal object SignInSignUpActivityPresenterCreateFlowConfigDisposableClosure2 : (Throwable) -> (Unit) {
    override fun invoke(reason: Throwable) {
        Timber.e(reason)
    }
}
