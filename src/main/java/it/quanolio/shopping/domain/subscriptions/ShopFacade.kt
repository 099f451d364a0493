/*
 * Answers shop and category lookups with Realm queries on the instance from QuanolioRealm. Most
 * methods pass results through copyFromRealm, so callers get detached objects they can keep after
 * the query. Filters use Realm field paths, including link paths through a relation to another
 * model.
 */
package it.quanolio.shopping.domain.subscriptions

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.util.QuanolioRealm

class ShopFacade : IShopFacade {

    override fun getAllActiveShops(): List<Shop> {
        // Only active shops are returned, sorted by name; copyFromRealm turns the managed results
        // into a plain list.
        val shops = realm().where(Shop::class.java).equalTo("active", true).sort("name").findAll()
        return realm().copyFromRealm(shops)
    }

    override fun getAllShops(): List<Shop> {
        val realm = realm()
        val shops = realm.where(Shop::class.java).findAll()
        // Unlike the other queries, this one is unfiltered and unsorted and skips copyFromRealm,
        // so callers get Realm-managed objects.
        return shops
    }

    override fun hasCncEnabled(): Boolean {
        // findFirst yields null when no shop matches, so this is true if at least one shop has
        // cncEnabled set.
        val firstShopWithCncImplementation = realm().where(Shop::class.java).equalTo("cncEnabled", true).findFirst()
        return firstShopWithCncImplementation != null
    }

    override fun getShopCategories(): List<ShopCategory> {
        // The link path "shops.active" keeps a category if any of its shops is active, so
        // categories made only of inactive shops are left out.
        val activeShopsCategories = realm().where(ShopCategory::class.java).equalTo("shops.active", true).findAll().sort("name")
        return realm().copyFromRealm(activeShopsCategories)
    }

    override fun getShopCategory(categoryId: Int): ShopCategory? {
        val category = realm().where(ShopCategory::class.java).equalTo("id", categoryId).findFirst()
        return category?.let { realm().copyFromRealm(category) }
    }

    override fun getShopsForCategory(categoryId: Int): List<Shop> {
        // Both filters apply to the same shop: it must be active and linked to the category whose
        // id matches.
        val shops = realm().where(Shop::class.java).equalTo("active", true).equalTo("shopcategories.id", categoryId).sort("name").findAll()
        return shops?.let { realm().copyFromRealm(shops) } ?: emptyList()
    }

    override fun findShopById(shopId: Int): Shop? {
        val shop = realm().where(Shop::class.java).equalTo("id", shopId).findFirst()
        return shop?.let { realm().copyFromRealm(shop) }
    }

    override fun findShopByLocationId(locationId: String): Shop? {
        val shop = realm().where(Shop::class.java).equalTo("locationId", locationId).findFirst()
        return shop?.let { realm().copyFromRealm(shop) }
    }

    override fun findShopsByIds(shopIds: Array<Int>): List<Shop> {
        val shops = realm().where(Shop::class.java).`in`("id", shopIds).findAll()
        return realm().copyFromRealm(shops)
    }

    private fun realm() = QuanolioRealm.getRealm()
}
