/*
 * Outcome of an operation: a typed success value, a failure, or an ignorable error.
 */
package it.quanolio.shopping.ui.splash

sealed class Response {
    data class Success<T>(val response: T) : Response()
    data class Error(val error: Throwable) : Response()
    object IgnorableError : Response()
}
