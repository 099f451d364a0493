/*
 * Accepts any Response and ignores it, doing nothing.
 */
package it.quanolio.shopping.ui.splash

internal object SplashPresenterOnResponseClosure5 : (Response) -> Unit by {}
