/*
 * Koin factory for the OkHttp client: it takes the base URL as its first injected parameter and
 * builds the client against the Android context.
 */
package it.quanolio.shopping.api

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkModuleNetworkModuleClosure1x1 : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val (baseUrl: String) = parameters
        return createOkHttpClient(scope.androidContext(), baseUrl, true)
    }
}
