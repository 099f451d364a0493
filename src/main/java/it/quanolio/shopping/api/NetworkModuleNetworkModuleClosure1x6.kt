/*
 * Koin factory for ConsumerApi: like the other API definitions, it requests Retrofit from the
 * scope. Its URL, however, appends consumerVersion rather than version to the base URL.
 */
package it.quanolio.shopping.api

import it.quanolio.shopping.api.quanolio.ConsumerApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x6 : (Scope, ParametersHolder) -> ConsumerApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConsumerApi {
        return scope.get<Retrofit> {
            parametersOf("${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().consumerVersion}")
        }.create(ConsumerApi::class.java)
    }
}
