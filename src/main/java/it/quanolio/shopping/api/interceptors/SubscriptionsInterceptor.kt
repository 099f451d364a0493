/*
 * Adds an X-Subscriptions header to every request. It holds the ids of the currently subscribed
 * shops, read fresh on each call.
 */
package it.quanolio.shopping.api.interceptors

import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubscriptionsInterceptor : Interceptor, KoinComponent {
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
            .headers(request.headers)
            .method(request.method, request.body)

        // Ids are joined with commas, so shops 3 and 7 give "3,7". With no subscriptions, an empty
        // header value is sent.
        builder.header("X-Subscriptions", subscriptionsManager.getSubscribedShops().map { it.id }.joinToString(","))

        return chain.proceed(builder.build())
    }

}
