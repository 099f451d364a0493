/*
 * Exposes the Koin module whose definitions come from a separate declaration object.
 */
package it.quanolio.shopping.api

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private inline fun <reified T> Retrofit.createApi(): T = create(T::class.java)

val networkModule: Module = module(moduleDeclaration = NetworkModuleNetworkModuleClosure)
