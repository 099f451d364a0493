/*
 * Koin factory for the parking API: unlike the other API definitions, it requests Retrofit with
 * the bare base URL, without any version suffix, then generates IParkingApi.
 */
package it.quanolio.shopping.api

import it.quanolio.shopping.api.parking.IParkingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NetworkModuleNetworkModuleClosure1x9 : (Scope, ParametersHolder) -> IParkingApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IParkingApi {
        return scope.get<Retrofit> {
            parametersOf(scope.get<IUrlProvider>().baseUrl)
        }.create(IParkingApi::class.java)
    }
}
