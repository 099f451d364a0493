/*
 * Builds the app's OkHttpClient with application interceptors in a fixed order: auth, Chuck, app
 * info, sign-out, error body, HTTP error, Sentry, then any caller-supplied ones. OkHttp runs
 * application interceptors in the order they were added, so earlier ones wrap later ones.
 * Certificate pinning for the base URL is applied only on request.
 */
package it.quanolio.shopping.api

import android.content.Context
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import it.quanolio.shopping.api.interceptors.AppInfoInterceptor
import it.quanolio.shopping.api.interceptors.AuthInterceptor
import it.quanolio.shopping.api.interceptors.ErrorBodyInterceptor
import it.quanolio.shopping.api.interceptors.HttpErrorInterceptor
import it.quanolio.shopping.api.interceptors.SignOutInterceptor
import java.util.concurrent.TimeUnit
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Returns the same builder whether or not pinning is applied, so it slots into the let chain;
 * Certificates.pinCertificates mutates the builder in place.
 */
private fun pinCertificates(builder: OkHttpClient.Builder, baseUrl: String, withCertificatePinning: Boolean): OkHttpClient.Builder =
    builder
        .apply {
            if (withCertificatePinning) {
                Certificates.pinCertificates(baseUrl, builder)
            }
        }

/**
 * Chuck records traffic with its notification turned off.
 */
private fun addChuckInterceptor(builder: OkHttpClient.Builder, context: Context): OkHttpClient.Builder =
    builder.addInterceptor(ChuckInterceptor(context).showNotification(false))

private fun addSentryHttpErrorInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder =
    builder
        .addInterceptor(HttpErrorInterceptor())
        .addInterceptor(SentryOkHttpInterceptor())

// Returns the builder unchanged; no logging interceptor is added.
private fun addHttpLoggingInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder =
    builder

/**
 * The 60-second read timeout replaces OkHttp's 10-second default; connect and write timeouts keep
 * their defaults.
 */
fun createOkHttpClient(
    context: Context,
    baseUrl: String,
    withCertificatePinning: Boolean,
    customInterceptors: List<Interceptor>? = null,
): OkHttpClient =
    OkHttpClient
        .Builder()
        .addInterceptor(AuthInterceptor())
        .let { addChuckInterceptor(it, context) }
        .addInterceptor(AppInfoInterceptor(context))
        .addInterceptor(SignOutInterceptor())
        .addInterceptor(ErrorBodyInterceptor())
        .let { addHttpLoggingInterceptor(it) }
        .let { addSentryHttpErrorInterceptor(it) }
        .let { pinCertificates(it, baseUrl, withCertificatePinning) }
        .also {
            // Custom interceptors come after every built-in one, so they see requests already
            // changed by the built-ins; a null list adds nothing.
            customInterceptors?.forEach { interceptor -> it.addInterceptor(interceptor) }
        }
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
