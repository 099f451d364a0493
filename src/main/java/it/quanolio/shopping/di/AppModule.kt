package it.quanolio.shopping.di

import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.resource.ResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The bindings that the app's code resolves and that none of its feature modules provides.
 */
val appModule = module {
    single<IResourceProvider> { ResourceProvider(androidContext()) }
}
