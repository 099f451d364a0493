package it.quanolio.shopping.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ErrorBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        // Copies the error body into the response message so it can be parsed later
        return if (response.code >= 400)
            // peekBody leaves the body readable downstream. The whole error body is copied, with
            // no size limit.
            response.newBuilder()
                .message(response.peekBody(Long.MAX_VALUE).string())
                .build()
        else
            response
    }
}
