/*
 * Declares lookups of shops and shop categories by id, category, location id or active state.
 * ShopFacade answers them from Realm, and ShopSubscriptionsManager uses them.
 */
package it.quanolio.shopping.domain.subscriptions

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory

interface IShopFacade {
    fun getAllActiveShops(): List<Shop>
    fun getAllShops(): List<Shop>
    fun hasCncEnabled(): Boolean
    fun getShopCategories(): List<ShopCategory>
    fun getShopCategory(categoryId: Int): ShopCategory?
    fun getShopsForCategory(categoryId: Int): List<Shop>
    fun findShopById(shopId: Int): Shop?
    fun findShopByLocationId(locationId: String): Shop?
    fun findShopsByIds(shopIds: Array<Int>): List<Shop>
}
