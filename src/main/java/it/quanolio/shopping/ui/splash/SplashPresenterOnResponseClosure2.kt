/*
 * Takes a Response.Error and discards it without any effect.
 */
package it.quanolio.shopping.ui.splash

internal object SplashPresenterOnResponseClosure2 : (Response.Error) -> Unit by {}
