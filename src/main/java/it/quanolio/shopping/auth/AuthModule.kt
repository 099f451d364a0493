/*
 * Koin supplies a new AuthFacadeAdapter for each request and resolves its subscriptions manager.
 */
package it.quanolio.shopping.auth

import org.koin.dsl.module

val authAdapterModule = module {

    factory<IAuthFacadeAdapter> { AuthFacadeAdapter(get()) }

}
