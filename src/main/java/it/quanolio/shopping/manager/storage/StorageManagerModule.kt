package it.quanolio.shopping.manager.storage

import it.quanolio.shopping.util.SharedPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module for injecting the implementation of the interface [IStorageManager]
 */
val storageManagerModule: Module = module {
    single<IStorageManager> { StorageManager(SharedPrefs.preferences(androidContext()), get()) }
}
