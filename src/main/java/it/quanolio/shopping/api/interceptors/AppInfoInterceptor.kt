/*
 * Stamps every outgoing request with app and device headers: user agent plus OS release, JSON
 * accept, a fixed version code, API key, device name, locales and platform. The guest and the API
 * key are read again on each call, so changes apply from the next request. Each header() call
 * replaces any existing value under that name.
 */
package it.quanolio.shopping.api.interceptors

import android.content.Context
import android.os.Build
import android.os.LocaleList
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppInfoInterceptor(private val context: Context) : Interceptor, KoinComponent {
    private val guestRepository: IGuestRepository by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val currentGuest = guestRepository.getLocalGuest()

        val xApiKey = AppStrategiesFactory.instance.mallGroupStrategy.getXApiKey()

        val builder = request.newBuilder()
            .header("User-Agent", context.getString(R.string.QUANOLIO_USER_AGENT) + " " + Build.VERSION.RELEASE)
            .header("Accept", "application/json")
            .header("X-App-Version-Code", "2023.8")
            .header("X-Api-Key", xApiKey ?: "")
            .header("X-Device-Name", Build.MANUFACTURER + " " + Build.MODEL)
            .header("Accept-Language", language)
            .header("X-Platform", "ANDROID")
            .method(request.method, request.body)

        // Without a stored guest, the X-Guest-Id header is omitted entirely.
        if (currentGuest != null)
            builder.header("X-Guest-Id", currentGuest.id.toString())

        return chain.proceed(builder.build())
    }

    private val language: String
        get() = LocaleList.getDefault().toLanguageTags()
}
