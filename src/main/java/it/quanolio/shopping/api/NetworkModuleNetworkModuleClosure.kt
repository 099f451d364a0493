/*
 * Registers the network layer's dependencies in a Koin module. HTTP clients and Retrofit instances
 * are factories, so each lookup builds a new one. Gson, the URL provider and the unqualified API
 * interfaces are singletons shared by everyone who resolves them. The definitions are supplied by
 * reference as separate function objects.
 */
package it.quanolio.shopping.api

import org.koin.core.qualifier.named
import com.google.gson.Gson
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.parking.IParkingApi
import it.quanolio.shopping.api.search.ISearchApi
import it.quanolio.shopping.util.events.api.IEventsApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.koin.core.module.Module
internal object NetworkModuleNetworkModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            factory<OkHttpClient>(definition = NetworkModuleNetworkModuleClosure1x1)
            factory<Retrofit>(definition = NetworkModuleNetworkModuleClosure1x2)
            single<Gson>(definition = NetworkModuleNetworkModuleClosure1x3)
            single<IUrlProvider>(definition = NetworkModuleNetworkModuleClosure1x4)

            single<IQuanolioApi>(definition = NetworkModuleNetworkModuleClosure1x5)
            single<ConsumerApi>(definition = NetworkModuleNetworkModuleClosure1x6)

            // These are factories under the "withExtraInterceptors" qualifier, separate from the
            // unqualified singletons above, so they must be resolved with
            // named("withExtraInterceptors") and yield a new instance on every lookup.
            factory<IQuanolioApi>(qualifier = named("withExtraInterceptors"), definition = NetworkModuleNetworkModuleClosure1x7)
            factory<ConsumerApi>(qualifier = named("withExtraInterceptors"), definition = NetworkModuleNetworkModuleClosure1x8)

            single<IParkingApi>(definition = NetworkModuleNetworkModuleClosure1x9)
            single<ISearchApi>(definition = NetworkModuleNetworkModuleClosure1x10)
            single<IEventsApi>(definition = NetworkModuleNetworkModuleClosure1x11)
        }
    }
}
