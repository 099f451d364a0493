/*
 * Opens the detail view for a tapped search result, choosing the target by result type on the
 * activity this routing is attached to. Posts, rewards and activities start their own detail
 * activities, and each passes the item to them as a one-element JSON list built by the injected
 * Gson. Shops go through ShopDetailsNavigator, and films open their URL in a browser.
 */
package it.quanolio.shopping.ui.search

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.sdk.models.Movie
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.util.openUrlInBrowser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchRouting : BaseRxRouting<Activity>(), SearchContract.Routing, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so it is only created for the JSON-based routes.
     */
    private val gson: Gson by inject()

    override fun goToDetails(searchType: SearchResultType, id: Int, item: Any?) {
        // Nothing opens while no activity is attached, because relatedContext is then null.
        relatedContext?.let { activity ->
            when (searchType) {
                // If item is not the type this searchType expects, the safe cast gives null and
                // nothing opens. The same id is passed as the selected id and as the only entry of
                // the id array.
                SearchResultType.posts -> (item as? RowItem.Post)?.let { post ->
                    activity.startActivity(PostDetailsActivity.createIntent(activity, id, intArrayOf(id),
                        gson.toJson(listOf(post), object : TypeToken<List<RowItem.Post>>() {}.type)))
                }
                SearchResultType.shops -> (item as? Shop)?.let { shop ->
                    ShopDetailsNavigator(activity).openDetailsOrShopPosts(shop)
                }
                // The anonymous TypeToken keeps the generic List element type at runtime, so Gson
                // serializes against the declared element type.
                SearchResultType.prizes -> (item as? RowItem.Reward)?.let { reward ->
                    activity.startActivity(RewardDetailsActivity.createIntent(activity, id, intArrayOf(id),
                        gson.toJson(listOf(reward), object : TypeToken<List<RowItem.Reward>>() {}.type)))
                }
                SearchResultType.activities -> (item as? RowItem.Activity)?.let { activityRow ->
                    activity.startActivity(ActivityDetailsActivity.createIntent(activity, id, intArrayOf(id),
                        gson.toJson(listOf(activityRow), object : TypeToken<List<RowItem.Activity>>() {}.type)))
                }
                // Any result type without a branch here falls to the empty else and is ignored.
                SearchResultType.films -> (item as? Movie)?.let { movie ->
                    activity.openUrlInBrowser(movie.url)
                }
                else -> {
                }
            }
        }
    }
}
