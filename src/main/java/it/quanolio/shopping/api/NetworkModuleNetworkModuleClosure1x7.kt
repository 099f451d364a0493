/*
 * Koin factory for an IQuanolioApi that carries caller-supplied interceptors. The first parameter
 * is a List<Interceptor>, which goes to a fresh OkHttp client for base URL plus version. That
 * client is then wrapped in Retrofit with the scope's Gson.
 */
package it.quanolio.shopping.api

import com.google.gson.Gson
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkModuleNetworkModuleClosure1x7 : (Scope, ParametersHolder) -> IQuanolioApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IQuanolioApi {
        // The URL string is built twice, once for the client and once for Retrofit, and both
        // copies must stay equal.
        val (list: List<Interceptor>) = parameters
        // Builds its own client and Retrofit instead of the shared ones, passing the given list on
        return createRetrofit(
            createOkHttpClient(
                scope.androidContext(),
                "${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().version}",
                true,
                list
            ),
            scope.get<Gson>(),
            "${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().version}"
        ).create(IQuanolioApi::class.java)
    }
}
