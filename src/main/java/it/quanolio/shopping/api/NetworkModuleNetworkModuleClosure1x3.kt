/*
 * Koin factory that returns the Gson from createGson, ignoring scope and parameters; the Retrofit
 * definitions fetch it.
 */
package it.quanolio.shopping.api

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkModuleNetworkModuleClosure1x3 : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson {
        return createGson()
    }
}
