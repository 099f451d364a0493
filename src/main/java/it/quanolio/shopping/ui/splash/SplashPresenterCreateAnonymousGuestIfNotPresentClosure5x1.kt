/*
 * Passes each guest it receives to the presenter's interactor through updateGuest and returns
 * nothing.
 */
package it.quanolio.shopping.ui.splash

import it.quanolio.shopping.api.model.guest.Guest

internal class SplashPresenterCreateAnonymousGuestIfNotPresentClosure5x1(
    private val presenter: SplashPresenter
) : (Guest) -> Unit by {
    presenter.interactor.updateGuest(it)
}
