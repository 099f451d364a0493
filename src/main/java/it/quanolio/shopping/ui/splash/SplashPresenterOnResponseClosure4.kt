/*
 * Routes a Response to its callbacks: Success and IgnorableError run onSuccess, and an Error is
 * handed to onError.
 */
package it.quanolio.shopping.ui.splash

internal class SplashPresenterOnResponseClosure4(
    private val onSuccess: () -> Unit,
    private val onError: (Response.Error) -> Unit
) : (Response) -> Unit by {
    when (it) {
        is Response.Success<*> -> onSuccess()
        is Response.Error -> onError(it)
        Response.IgnorableError -> onSuccess()
    }
}
