/*
 * Navigation for the shops screen that uses the related Activity as context. It opens a shop's
 * details or posts, and it launches the search screen set to shops.
 */
package it.quanolio.shopping.ui.shops.viper

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.search.SearchActivity

class ShopRouting : BaseRxRouting<Activity>(), ShopContract.Routing {

    override fun openShop(shop: Shop, allActiveShops: List<Shop>) {
        // Does nothing when no context is attached.
        getRelatedContext()?.let { ShopDetailsNavigator(it).openDetailsOrShopPosts(shop, allActiveShops) }
    }

    override fun startSearch() {
        val intent = Intent(getRelatedContext(), SearchActivity::class.java).apply {
            // This extra selects shops as the search screen's primary search type.
            putExtra("primary_search_type", "shops")
        }
        getRelatedContext()?.startActivity(intent)
    }

}
