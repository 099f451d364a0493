/*
 * Koin factory that builds the URL provider from the Android context; the API definitions read
 * baseUrl, version and consumerVersion from it.
 */
package it.quanolio.shopping.api

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkModuleNetworkModuleClosure1x4 : (Scope, ParametersHolder) -> IUrlProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IUrlProvider {
        return UrlProvider(scope.androidContext())
    }
}
