/*
 * A no-argument action that has no effect when invoked.
 */
package it.quanolio.shopping.ui.splash

internal object SplashPresenterOnResponseClosure : () -> Unit by {}
