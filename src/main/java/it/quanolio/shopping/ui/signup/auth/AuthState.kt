/*
 * Immutable model of the auth screen: background config, title, whether skip or close actions
 * show, and buttons that each carry the event they raise.
 */
package it.quanolio.shopping.ui.signup.auth

import androidx.compose.ui.graphics.Color

import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig

data class AuthState(
    val signInConfig: SignInScreenConfig,
    val buttons: List<Button>,
    val title: String,
    val skip: Boolean = false,
    val close: Boolean = false
) {

    data class Button(
        val text: String,
        val backgroundColor: Color,
        val textColor: Color,
        val onClickEvent: AuthUiEvent
    )
}
