/*
 * Opens a shop through ShopDetailsNavigator using the attached activity, and does nothing when no
 * activity is attached.
 */
package it.quanolio.shopping.ui.posts.details

import android.app.Activity
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class PostDetailsRouting :
    ViperDetailsRouting<Activity>(),
    PostDetailsContract.Routing {

    override fun openDetailsOrShopPosts(shop: Shop) {
        relatedContext?.let {
            ShopDetailsNavigator(it).openDetailsOrShopPosts(shop)
        }
    }
}
