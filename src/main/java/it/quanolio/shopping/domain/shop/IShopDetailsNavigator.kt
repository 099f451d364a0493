/*
 * Opens a shop; the list to page through defaults to just it.
 */
package it.quanolio.shopping.domain.shop

import it.quanolio.shopping.sdk.models.Shop

interface IShopDetailsNavigator {
    fun openDetailsOrShopPosts(
        shop: Shop,
        shopsToNavigateBetween: List<Shop> = listOf(shop),
    )
}
