/*
 * Looks up, through Koin dependency injection, the shops belonging to a category, resolving the
 * shop facade on each property read and querying it by the category id.
 */
package it.quanolio.shopping.sdk.models

import it.quanolio.shopping.domain.subscriptions.IShopFacade

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

val ShopCategory.activeShops: List<Shop>
    get() {
        // An anonymous KoinComponent gives access to inject() outside a class, so every read of
        // activeShops creates one and resolves the facade again; id is narrowed with toInt().
        val subscriptionsFacade = object : KoinComponent {
            val value: IShopFacade by inject()
        }.value
        return subscriptionsFacade.getShopsForCategory(id.toInt())
    }
