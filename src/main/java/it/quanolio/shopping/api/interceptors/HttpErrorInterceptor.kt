/*
 * Passes each response through unchanged. It reports to Sentry any status outside a fixed list of
 * expected codes, together with the method and URL.
 */
package it.quanolio.shopping.api.interceptors

import io.sentry.Sentry
import okhttp3.Interceptor
import okhttp3.Response

class HttpErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val method = chain.request().method
        val url = chain.request().url
        val response = chain.proceed(chain.request())

        // Statuses in this list are not reported. For example, 404 is silent, while 400 or 201 are
        // captured.
        val logCodes = arrayOf(
            200,
            422,
            401,
            403,
            404,
            500,
            501,
            502,
            503,
            504
        )

        if (!logCodes.contains(response.code)) {
            Sentry.captureMessage("Failed request: ${response.code} ${response.message} on $method ${url}")
        }

        return response
    }
}
