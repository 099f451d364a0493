/*
 * Converts a GameOverData result into the GameOverState that the game-over screen displays.
 */
@file:JvmName("GameOverStateKt")

package it.quanolio.shopping.ui.rows.types.games.over

import it.quanolio.shopping.api.model.game.GameOverData
import it.quanolio.shopping.ui.composables.common.toRowItemCard
import it.quanolio.shopping.util.getReplacePointPlaceholders

/**
 * Title and message pass through getReplacePointPlaceholders, and a null reward stays null. Play
 * again logs only if the caller passes both gameId and gameName.
 */
internal fun GameOverData.toGameOverState(gameId: Int? = null, gameName: String? = null): GameOverState {
    val rewardCard = this.reward
    return GameOverState(
        score = score,
        title = title.getReplacePointPlaceholders(),
        message = message.getReplacePointPlaceholders(),
        confetti = confetti,
        playAgain = playAgain,
        rewardCard = rewardCard?.toRowItemCard(),
        gameId = gameId,
        gameName = gameName
    )
}
