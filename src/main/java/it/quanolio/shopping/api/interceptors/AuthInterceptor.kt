/*
 * Adds a bearer Authorization header from AuthFacade's current session. A null or empty session
 * sends the request untouched.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.auth.AuthFacade
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return AuthFacade.getSession().let { session ->
            val request = chain.request()
            if(!session.isNullOrEmpty()) {
                val newRequest = request
                    .newBuilder()
                    .headers(request.headers)
                    .method(request.method, request.body)
                // Replaces any Authorization header the caller already set.
                newRequest.header("Authorization", "Bearer ${session}")
                chain.proceed(newRequest.build())
            } else
                chain.proceed(request)
        }
    }

}
