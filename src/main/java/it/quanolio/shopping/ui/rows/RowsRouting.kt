/*
 * Turns routing requests into Android activity launches, and each method does nothing when
 * getRelatedContext() is null. Detail routes pass the selected id, every item id as an IntArray,
 * and the items as a JSON string. Gson writes that JSON with a type token so the generic element
 * type is kept. Other routes pass plain extras, open a URL in a browser, or bundle data into
 * ListFragmentData.
 */
package it.quanolio.shopping.ui.rows

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.ui.home.follow_more_shops.FollowMoreShopsActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RowsRouting : BaseRxRouting<Activity>(), RowsContract.Routing, KoinComponent {

    /**
     * Injected lazily through Koin, so it is first resolved by the first route that serializes.
     */
    private val gson by inject<Gson>()

    /**
     * The IntArray keeps the order of allItems, matching the serialized JSON list.
     */
    override fun goToActivityDetails(rowId: Int, allItems: List<RowItem.Activity>) {
        getRelatedContext()?.let { context ->
            val listOfIds = allItems.map { it.id }.toIntArray()
            val listOfItems = gson.toJson(allItems, ActivityListToken().type)
            context.startActivity(ActivityDetailsActivity.createIntent(context, rowId, listOfIds, listOfItems))
        }
    }

    override fun goToCompetitionDetails(rowId: Int, allItems: List<RowItem.Competition>) {
        getRelatedContext()?.let { context ->
            val listOfIds = allItems.map { it.id }.toIntArray()
            val listOfItems = gson.toJson(allItems, CompetitionListToken().type)
            context.startActivity(CompetitionDetailsActivity.createIntent(context, rowId, listOfIds, listOfItems))
        }
    }

    /**
     * Hands the URL to openUrlInBrowser instead of starting a detail screen.
     */
    override fun goToFilmDetails(movieUrl: String) {
        getRelatedContext()?.let { context ->
            context.openUrlInBrowser(movieUrl)
        }
    }

    override fun goToFollowShopsList(rowId: Int, rowTitle: String, rowType: RowType) {
        getRelatedContext()?.let { context ->
            context.startActivity(Intent(context, FollowMoreShopsActivity::class.java).apply {
                putExtra("row_id_extra", rowId)
                putExtra("row_title_extra", rowTitle)
                putExtra("row_type_extra", rowType)
            })
        }
    }

    /**
     * Serializes a single game rather than a list, so no id array is sent.
     */
    override fun goToGameDetails(item: RowItem.Game) {
        getRelatedContext()?.let { context ->
            val gameString = gson.toJson(item, GameToken().type)
            context.startActivity(GameDetailsActivity.createIntent(context, gameString))
        }
    }

    override fun goToPostDetails(rowId: Int, posts: List<RowItem.Post>) {
        getRelatedContext()?.let { context ->
            val listOfIds = posts.map { it.id }.toIntArray()
            val listOfItems = gson.toJson(posts, PostListToken().type)
            context.startActivity(PostDetailsActivity.createIntent(context, rowId, listOfIds, listOfItems))
        }
    }

    override fun goToRewardDetails(rowId: Int, allItems: List<RowItem.Reward>) {
        getRelatedContext()?.let { context ->
            val listOfIds = allItems.map { it.id }.toIntArray()
            val listOfItems = gson.toJson(allItems, RewardListToken().type)
            context.startActivity(RewardDetailsActivity.createIntent(context, rowId, listOfIds, listOfItems))
        }
    }

    /**
     * pageTitle and listType are bundled with the URLs in ListFragmentData, while hasMore goes to
     * createIntent separately.
     */
    override fun goToSeeAllList(listType: VerticalListScreen, seeAllUrls: SeeAllDataUrls, pageTitle: String, hasMore: Boolean) {
        getRelatedContext()?.let { context ->
            context.startActivity(AllListActivity.createIntent(context, ListFragmentData(seeAllUrls, pageTitle, listType), hasMore))
        }
    }

    /**
     * Always opens the in-context auth screen tagged with the HOME screen.
     */
    override fun goToSignIn() {
        getRelatedContext()?.let { context ->
            context.startActivity(
                AuthActivity.createIntent(context, AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME))
            )
        }
    }
}
