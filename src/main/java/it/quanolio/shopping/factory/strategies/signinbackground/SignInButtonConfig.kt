/*
 * Compose colors for a sign-in button's background and text.
 */
package it.quanolio.shopping.factory.strategies.signinbackground

import androidx.compose.ui.graphics.Color

data class SignInButtonConfig(
	val background: Color,
	val textColor: Color,
)
