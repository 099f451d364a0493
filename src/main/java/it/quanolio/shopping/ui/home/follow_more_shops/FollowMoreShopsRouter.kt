/*
 * Carries out the screen's navigation through the activity held as relatedContext: opening a
 * shop's details or posts, opening search and closing the screen.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.search.SearchActivity

@StabilityInferred(parameters = 0)
internal class FollowMoreShopsRouter : BaseRxRouting<Activity>(), FollowMoreShopsContract.Routing {

    /**
     * Hands the tapped shop and the full list to ShopDetailsNavigator so the next screen can move
     * between shops. It is skipped when no activity is held.
     */
    override fun openDetailsOrShopPosts(shop: Shop,
                                        allShopsToNavigate: List<Shop>) {
        relatedContext?.let { ShopDetailsNavigator(it).openDetailsOrShopPosts(shop = shop, shopsToNavigateBetween = allShopsToNavigate) }
    }

    override fun goToSearch() {
        val intent = Intent(relatedContext, SearchActivity::class.java)
            .apply {
                // Passes "shops" under the primary_search_type extra to SearchActivity.
                putExtra("primary_search_type", "shops")
            }
        relatedContext?.startActivity(intent)
    }

    override fun finishActivity() {
        // Finishing the activity closes this screen. Nothing happens when no activity is held.
        relatedContext?.finish()
    }
}
