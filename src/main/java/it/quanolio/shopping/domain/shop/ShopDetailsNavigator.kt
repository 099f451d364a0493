/*
 * Opens the details screen when the shop has details, and otherwise its posts screen, starting
 * each from the held context.
 */
package it.quanolio.shopping.domain.shop

import android.content.Context

import it.quanolio.shopping.model.hasDetails
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.shops.ShopPostsNavigator
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity

class ShopDetailsNavigator(
    private val context: Context,
) : IShopDetailsNavigator {
    override fun openDetailsOrShopPosts(
        shop: Shop,
        shopsToNavigateBetween: List<Shop>,
    ) {
        if (shop.hasDetails()) {
            // Only shops that have details become ids to page between; for example, the list [A,
            // B] where B lacks details gives only A's id.
            context.startActivity(
                ShopDetailsActivity.createIntent(
                    context,
                    shop.id,
                    shopsToNavigateBetween.filter { it.hasDetails() }.map { it.id }.toIntArray(),
                ),
            )
        } else {
            ShopPostsNavigator.openShopPostsScreen(context, shop)
        }
    }
}
