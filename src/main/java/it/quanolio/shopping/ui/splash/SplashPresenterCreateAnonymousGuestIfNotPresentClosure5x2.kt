/*
 * Ignores its Unit input and returns the Single from the presenter's handleContentLoading call.
 */
package it.quanolio.shopping.ui.splash

import io.reactivex.Single

internal class SplashPresenterCreateAnonymousGuestIfNotPresentClosure5x2(
    private val presenter: SplashPresenter
) : (Unit) -> Single<out Unit> by {
    presenter.handleContentLoading()
}
