/*
 * Koin module that builds a new ShopCategoryMapper per request, with Koin resolving its
 * constructor argument.
 */
package it.quanolio.shopping.ui.shops.shopposts

import it.quanolio.shopping.ui.shops.viper.ShopCategoryMapper
import org.koin.dsl.module

val shopModule = module {
	factory { ShopCategoryMapper(get()) }
}
