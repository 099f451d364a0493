/*
 * Calls handleLogoutCompleted on the presenter's view if one is attached; otherwise nothing
 * happens.
 */
package it.quanolio.shopping.ui.splash

internal class SplashPresenterHandleLoadingErrorClosure1x2(
    private val presenter: SplashPresenter
) : () -> Unit by {
    presenter.view?.handleLogoutCompleted()
}
