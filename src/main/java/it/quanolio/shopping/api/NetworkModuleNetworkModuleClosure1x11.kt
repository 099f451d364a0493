/*
 * Koin factory for the events API, built like the search API: it requests a Retrofit from the
 * scope with base URL plus version, then generates IEventsApi from it.
 */
package it.quanolio.shopping.api

import it.quanolio.shopping.util.events.api.IEventsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x11 : (Scope, ParametersHolder) -> IEventsApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IEventsApi {
        return scope.get<Retrofit> {
            parametersOf("${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().version}")
        }.create(IEventsApi::class.java)
    }
}
