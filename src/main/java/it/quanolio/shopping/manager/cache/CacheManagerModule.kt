package it.quanolio.shopping.manager.cache

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module for injecting all implementation of the interface [ICacheManager]
 */
val cacheManagerModule: Module = module {
  // single: one CacheManager shared app-wide, built on the injected IStorageManager.
  single<ICacheManager> { CacheManager(get()) }
}
