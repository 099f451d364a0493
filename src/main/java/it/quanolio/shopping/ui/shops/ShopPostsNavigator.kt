/*
 * Opens the list screen of a shop's posts. It builds the URL from the provider's base URL, the
 * consumer version and the shop id. That URL, the shop name as title and a tracking event then go
 * into the AllListActivity intent, which is started.
 */
package it.quanolio.shopping.ui.shops

import android.content.Context

import it.quanolio.shopping.api.UrlProvider
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen

object ShopPostsNavigator {
    fun openShopPostsScreen(context: Context, shop: Shop) {
        val baseUrl = UrlProvider(context)
        // Parts are joined with no separator, so consumerVersion must end with a slash. For shop
        // id 7 the path ends in "posts/shop/7".
        val url = "${baseUrl.baseUrl}${baseUrl.consumerVersion}posts/shop/${shop.id}"
        val data = SeeAllDataUrls(url)
        val title = shop.name
        val trackingCategoryEvent = ShopPostsScreen(shop.id, shop.name)
        val intent = AllListActivity.createIntent(context, ListFragmentData(data, title, trackingCategoryEvent))
        context.startActivity(intent)
    }
}
