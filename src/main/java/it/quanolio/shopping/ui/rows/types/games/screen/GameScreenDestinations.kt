/*
 * Navigation targets the game screen can emit: Close leaves the screen, while GameOver carries the
 * state for the game-over screen.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import it.quanolio.shopping.ui.navigation.ScreenDestination
import it.quanolio.shopping.ui.rows.types.games.over.GameOverState

sealed interface GameScreenDestinations : ScreenDestination {

    object Close : GameScreenDestinations
    data class GameOver(
        val gameOverState: GameOverState,
    ) : GameScreenDestinations
}
