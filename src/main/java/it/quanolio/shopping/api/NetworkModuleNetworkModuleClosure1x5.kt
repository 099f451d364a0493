/*
 * Koin factory for IQuanolioApi: it requests the scope's Retrofit with base URL plus version as
 * its parameter and generates the interface from it; a sibling definition builds the same API with
 * extra interceptors instead.
 */
package it.quanolio.shopping.api

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x5 : (Scope, ParametersHolder) -> IQuanolioApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IQuanolioApi {
        return scope.get<Retrofit> {
            parametersOf("${scope.get<IUrlProvider>().baseUrl}${scope.get<IUrlProvider>().version}")
        }.create(IQuanolioApi::class.java)
    }
}
