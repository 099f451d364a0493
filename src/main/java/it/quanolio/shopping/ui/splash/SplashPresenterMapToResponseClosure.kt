/*
 * Wraps any value, including null, in a Response.Success.
 */
package it.quanolio.shopping.ui.splash

internal object SplashPresenterMapToResponseClosure : (Any?) -> Response by {
    Response.Success(it)
}
