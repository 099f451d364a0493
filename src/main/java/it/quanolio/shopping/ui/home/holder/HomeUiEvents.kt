/*
 * Declares the closed set of home screen events. Each is a singleton object, so the presenter
 * tells them apart by type with ofType.
 */
package it.quanolio.shopping.ui.home.holder

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class HomeUiEvents : UiEvent {
    object OnResume : HomeUiEvents()
    object OnViewCreated : HomeUiEvents()
    object OnFirstStep : HomeUiEvents()
    object OnSecondStep : HomeUiEvents()
    object OnSkipClicked : HomeUiEvents()
    object OnDismiss : HomeUiEvents()
}
