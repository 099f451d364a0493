package it.quanolio.shopping.ui.splash

internal object SplashPresenterMapToResponseClosure : (Any?) -> Response<Any?> by {
    Response.Success(it)
}
