/*
 * Returns true only for the after-create lifecycle event or a handled logout event; any other
 * event gives false.
 */
package it.quanolio.shopping.ui.splash

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent

internal object SplashPresenterCreateAnonymousGuestIfNotPresentClosure : (UiEvent) -> Boolean by {
    (it is ViewLifecycleEvent.AfterOnCreate || it is SplashEvent.LogoutHandled)
}
