/*
 * Declares the Koin bindings that map each repository interface to its concrete class, wiring in
 * API clients, the cache manager and the storage manager pulled from the container with get. Every
 * definition here is single except the organization repository, which is a factory. Definitions
 * are built lazily when first requested, so a dependency with no definition in the loaded modules
 * surfaces as a resolution error at that moment rather than at module load.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.ActionTriggersRepository
import it.quanolio.shopping.repository.CacheCleaner
import it.quanolio.shopping.repository.DemographicsRepository
import it.quanolio.shopping.repository.GuestRepository
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.repository.IRowsRepository
import it.quanolio.shopping.repository.IStorageRepository
import it.quanolio.shopping.repository.ITierRepository
import it.quanolio.shopping.repository.OrganizationRepository
import it.quanolio.shopping.repository.RegionRepository
import it.quanolio.shopping.repository.RowsRepository
import it.quanolio.shopping.repository.StorageRepository
import it.quanolio.shopping.repository.TierRepository
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val repositoryModule: Module = module {
    single<IGuestRepository> {
        GuestRepository(
            api = get<IQuanolioApi>(),
            cacheManager = get<ICacheManager>(),
        )
    }

    single<IDemographicsRepository> {
        DemographicsRepository(
            api = get<ConsumerApi>(),
            cacheManager = get<ICacheManager>(),
        )
    }

    // A factory, unlike the single bindings around it, builds a new OrganizationRepository on
    // every injection, so callers never share one instance.
    factory<IOrganizationRepository> {
        OrganizationRepository(
            quanolioApi = get<IQuanolioApi>(),
        )
    }

    single<ITierRepository> {
        TierRepository(
            consumerApi = get<ConsumerApi>(),
            cacheManager = get<ICacheManager>(),
        )
    }

    single<IActionTriggersRepository> {
        ActionTriggersRepository(
            cacheManager = get<ICacheManager>(),
            consumerApi = get<ConsumerApi>(),
        )
    }

    single<IRowsRepository> {
        // Resolves the ConsumerApi registered under the withExtraInterceptors qualifier, passing a
        // one-element list holding a fresh SubscriptionsInterceptor as its definition parameter;
        // because this binding is single, that lookup runs once per container.
        val consumerApi = get<ConsumerApi>(named("withExtraInterceptors")) {
            parametersOf(listOf(SubscriptionsInterceptor()))
        }
        RowsRepository(
            consumerApi = consumerApi,
            cacheManager = get<ICacheManager>(),
        )
    }

    // Receives the ICacheManager resolved by the same container that supplies the repositories
    // above.
    single<ICacheCleaner> { CacheCleaner(get<ICacheManager>()) }

    single<IRegionRepository> {
        RegionRepository(
            quanolioApi = get<IQuanolioApi>(),
            cacheManager = get<ICacheManager>(),
        )
    }

    single<IStorageRepository> {
        StorageRepository(
            storageManager = get<IStorageManager>(),
        )
    }
}
