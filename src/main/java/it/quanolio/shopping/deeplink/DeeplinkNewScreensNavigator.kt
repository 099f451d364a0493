/*
 * Turns deeplink navigation requests into screen launches by building intents from the held
 * ComponentActivity and starting them. The activity, competition, post and reward detail openers
 * share one pattern: the single item is serialized with Gson as a one-element list, and its id is
 * passed as the only id to load and as the selected id. The game detail opener instead passes the
 * bare game object as JSON. The conversation opener also sends an in-process broadcast. Parking
 * and shop navigation are delegated to other objects, and the visit-us screen is started through
 * its own helper.
 */
package it.quanolio.shopping.deeplink

import android.app.Activity
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.conversation.Conversation
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.shop.IShopDetailsNavigator
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.conversations.details.ConversationsDetailsActivity
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Retrieve the appropriate activity to navigate to the deep link screen
 */
internal class DeeplinkNewScreensNavigator(
    private val activity: ComponentActivity,
    private val gson: Gson,
    private val shopDetailsNavigator: IShopDetailsNavigator,
) : IDeeplinkNewScreensNavigator {
    override fun goToSignInScreen() {
        // The auth screen opens in its in-context mode, tagged with the HOME screen for analytics.
        val intent = AuthActivity.createIntent(
            activity,
            type = AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.HOME)
        )
        activity.startActivity(intent)
    }

    override fun closeViewWithResult() {
        // The result must be set before finish(), otherwise the caller would not receive RESULT_OK
        // when this activity closes.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun openActivityDetailScreen(item: RowItem.Activity) {
        // The item is wrapped in a one-element list and serialized with an explicit
        // List<RowItem.Activity> TypeToken. This gives the detail screen a serialized list in the
        // form that allItemsSerialized takes. For example, an item with id 42 yields a JSON array
        // of one object and idsToLoad [42].
        val vouchersToRedeem = gson.toJson(
            listOf(item),
            object : TypeToken<List<RowItem.Activity>>() {}.type
        )

        // The only id to load equals selectedObjectId, so the detail screen has just this one item
        // to show.
        val rowItemsIds = intArrayOf(item.id)
        activity.startActivity(
            ActivityDetailsActivity
                .createIntent(
                    context = activity,
                    selectedObjectId = item.id,
                    idsToLoad = rowItemsIds,
                    allItemsSerialized = vouchersToRedeem
                )
        )
    }

    override fun openCompetitionDetailScreen(item: RowItem.Competition) {
        // Same single-item pattern as the activity detail opener, typed as a
        // List<RowItem.Competition>.
        val vouchersToRedeem = gson.toJson(
            listOf(item),
            object : TypeToken<List<RowItem.Competition>>() {}.type
        )

        val rowItemsIds = intArrayOf(item.id)
        activity.startActivity(
            CompetitionDetailsActivity
                .createIntent(
                    context = activity,
                    selectedObjectId = item.id,
                    idsToLoad = rowItemsIds,
                    allItemsSerialized = vouchersToRedeem
                )
        )
    }

    override fun openConversationDetailScreen(item: Conversation) {
        activity.startActivity(
            Intent(activity, ConversationsDetailsActivity::class.java).apply {
                // The conversation id is stored here in its string form. The broadcast below puts
                // item.id without converting it, so each receiver reads the extra with the type
                // its sender used.
                putExtra("EXTRA_PUSHED_CONVERSATION_ID", item.id.toString())
            }
        )

        // Notify local listeners that the conversation was updated
        with(LocalBroadcastManager.getInstance(QuanolioApplication.appContext)) {
            // The broadcast is sent after the screen is started. It goes through the application
            // context's LocalBroadcastManager, so only receivers registered in this process get
            // it.
            sendBroadcast(
                Intent().apply {
                    action = "ACTION_CONVERSATION_MSG_UPDATED"
                    putExtra("EXTRA_PUSHED_CONVERSATION_ID", item.id)
                }
            )
        }
    }

    override fun openPostDetailScreen(item: RowItem.Post) {
        // Same single-item pattern, typed as a List<RowItem.Post>.
        val vouchersToRedeem = gson.toJson(
            listOf(item),
            object : TypeToken<List<RowItem.Post>>() {}.type
        )

        val rowItemsIds = intArrayOf(item.id)
        activity.startActivity(
            PostDetailsActivity
                .createIntent(
                    context = activity,
                    selectedObjectId = item.id,
                    idsToLoad = rowItemsIds,
                    allItemsSerialized = vouchersToRedeem
                )
        )
    }

    override fun openRewardDetailScreen(item: RowItem.Reward) {
        // Same single-item pattern, typed as a List<RowItem.Reward>.
        val vouchersToRedeem = gson.toJson(
            listOf(item),
            object : TypeToken<List<RowItem.Reward>>() {}.type
        )

        val rowItemsIds = intArrayOf(item.id)
        activity.startActivity(
            RewardDetailsActivity
                .createIntent(
                    context = activity,
                    selectedObjectId = item.id,
                    idsToLoad = rowItemsIds,
                    allItemsSerialized = vouchersToRedeem
                )
        )
    }

    override fun openGameDetailScreen(game: RowItem.Game) {
        // Unlike the other detail openers, the game is serialized alone rather than as a list,
        // because GameDetailsActivity takes a single gameJson.
        val vouchersToRedeem = gson.toJson(
            game,
            object : TypeToken<RowItem.Game>() {}.type
        )

        activity.startActivity(
            GameDetailsActivity.createIntent(
                context = activity,
                gameJson = vouchersToRedeem,
            )
        )
    }

    override fun openGameAttemptScreen(gameOverState: GameOverState) {
        activity.startActivity(
            GameOverActivity.newIntent(activity, gameOverState)
        )
    }

    override fun openParkingScreen() {
        // Navigation is left to the parking strategy from the AppStrategiesFactory singleton,
        // which receives this activity.
        AppStrategiesFactory.instance.parkingStrategy.goToParking(activity)
    }

    override fun openWalletScreen() {
        val intent = Intent(activity, VoucherListActivity::class.java)
        activity.startActivity(intent)
    }

    override fun openDetailsOrShopPosts(item: Shop) {
        // Whether shop details or shop posts open is decided by the injected navigator, not here.
        shopDetailsNavigator.openDetailsOrShopPosts(item)
    }

    override fun openVisitUs(visitUsCards: List<CardConfig>) {
        // The title comes from the visit_us string resource, and the cards are passed through
        // unchanged.
        ExpandableListActivity.start(
            startingActivity = activity,
            titleText = activity.getString(R.string.visit_us),
            screenEnum = AnalyticsEvent.ScreenEnum.VISIT_US,
            itemsToShow = visitUsCards
        )
    }
}
