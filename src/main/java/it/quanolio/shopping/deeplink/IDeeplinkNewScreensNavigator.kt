package it.quanolio.shopping.deeplink

import it.quanolio.shopping.api.model.conversation.Conversation
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

/**
 * Open the appropriated activity based on the [NewScreenDestination]
 */
internal interface IDeeplinkNewScreensNavigator {
    /**
     * Sends the [Activity] to the sign in screen ([AuthActivity])
     */
    fun goToSignInScreen()

    /**
     * Close the current View while returning `RESULT_OK`
     */
    fun closeViewWithResult()

    /**
     * Sends the [Activity] to the details Activity screen.
     * It must be part of the activity list item that supports this screen
     *
     * @param item The [RowItem.Activity] to show
     */
    fun openActivityDetailScreen(item: RowItem.Activity)

    /**
     * Sends the [Activity] to the detail Activity screen.
     * It must be part of the competition list item that supports this screen
     *
     * @param item The [RowItem.Competition] to show
     */
    fun openCompetitionDetailScreen(item: RowItem.Competition)

    /**
     * Sends the [Activity] to the detail Activity screen.
     * It must be part of the post list item that supports this screen
     *
     * @param item The [RowItem.Post] to show
     */
    fun openPostDetailScreen(item: RowItem.Post)

    /**
     * Sends the [Activity] to the detail Activity screen.
     * It must be part of the reward list item that supports this screen
     *
     * @param item The [RowItem.Reward] to show
     */
    fun openRewardDetailScreen(item: RowItem.Reward)

    /**
     * Sends the [Activity] to the detail activity screen.
     *
     * It must be part of the game list item that supports this screen
     * @param game The [RowItem.Game] to show
     */
    fun openGameDetailScreen(game: RowItem.Game)

    /**
     * Sends the [Activity] to the game over screen for the [gameOverState].
     */
    fun openGameAttemptScreen(gameOverState: GameOverState)

    /**
     * Sends the [Activity] to the parking screen.
     */
    fun openParkingScreen()

    /**
     * Sends the [Activity] to the wallet screen.
     */
    fun openWalletScreen()

    /**
     * Sends the [Activity] to the conversation detail screen.
     */
    fun openConversationDetailScreen(item: Conversation)

    /**
     * Sends the [Activity] to the shop details or shop posts screen.
     */
    fun openDetailsOrShopPosts(item: Shop)

    /**
     * Sends the [Activity] to the visit us screen
     */
    fun openVisitUs(visitUsCards: List<CardConfig>)
}
