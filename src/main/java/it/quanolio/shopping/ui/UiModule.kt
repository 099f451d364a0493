/*
 * Combines the shop, demographics and sign-up Koin modules into one list, in that order.
 */
package it.quanolio.shopping.ui

import it.quanolio.shopping.di.demographicsModule
import it.quanolio.shopping.ui.shops.shopposts.shopModule
import it.quanolio.shopping.ui.signup.signUpModule

import org.koin.core.module.Module

val uiModule: List<Module> =
        shopModule + demographicsModule + signUpModule
