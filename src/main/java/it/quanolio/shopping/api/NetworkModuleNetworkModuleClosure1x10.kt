/*
 * Koin factory for the search API: it requests a Retrofit from the scope with base URL plus
 * version as its parameter, then lets Retrofit generate the interface.
 */
package it.quanolio.shopping.api

import it.quanolio.shopping.api.search.ISearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x10 : (Scope, ParametersHolder) -> ISearchApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ISearchApi {
        return scope.get<Retrofit> {
            // Plain concatenation, so no separator is added between base URL and version.
            parametersOf("${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().version}")
        }.create(ISearchApi::class.java)
    }
}
