/*
 * Declares filling a shop row view and refreshing only its follow indicator.
 */
package it.quanolio.shopping.util.shop

import android.view.View
import it.quanolio.shopping.sdk.models.Shop

interface ShopViewManager {
    fun setupShopView(view: View, shop: Shop)
    fun updateFollowButton(view: View, shop: Shop)
}
