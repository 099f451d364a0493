/*
 * Closed set of inputs the auth screen sends to its view model: skip and method clicks, terms
 * acceptance, and resume or pause.
 */
package it.quanolio.shopping.ui.signup.auth

import it.quanolio.shopping.factory.strategies.auth.AuthMethod

sealed interface AuthUiEvent {
    object SkipClicked: AuthUiEvent
    data class ButtonClicked(val method: AuthMethod): AuthUiEvent
    data class TermsDialogAccepted(val method: AuthMethod): AuthUiEvent
    object OnResume: AuthUiEvent
    object OnPause: AuthUiEvent
}
