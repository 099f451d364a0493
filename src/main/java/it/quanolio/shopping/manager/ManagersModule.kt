package it.quanolio.shopping.manager

import it.quanolio.shopping.manager.cache.cacheManagerModule
import it.quanolio.shopping.manager.storage.storageManagerModule
import org.koin.core.module.Module

/**
 * List of all [Module]
 */
val managerModule: List<Module> = storageManagerModule.plus(cacheManagerModule)
