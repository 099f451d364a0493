/*
 * Tells the presenter's view that logout has completed, and does nothing while the view is null.
 */
package it.quanolio.shopping.ui.splash

internal class SplashPresenterHandleLoadingErrorClosure1x1(
    private val presenter: SplashPresenter
) : () -> Unit by {
    presenter.view?.handleLogoutCompleted()
}
