/*
 * Koin factory for Retrofit: it reads the base URL from its first parameter, passes that same URL
 * to the OkHttp client definition, and combines the client with the scope's Gson.
 */
package it.quanolio.shopping.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x2 : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        val (baseUrl: String) = parameters
        return createRetrofit(
            scope.get<OkHttpClient> { parametersOf(baseUrl) },
            scope.get<Gson>(),
            baseUrl
        )
    }
}
