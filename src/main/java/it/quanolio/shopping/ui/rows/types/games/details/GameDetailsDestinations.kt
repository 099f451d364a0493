package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.ui.navigation.ScreenDestination

/**
 * Represents navigation destinations that can be triggered from the game details screen.
 *
 * This interface implements [ScreenDestination] to define actions that navigate the user to
 * other screens based on interactions within the game details screen.
 */
internal sealed interface GameDetailsDestinations : ScreenDestination {

    /**
     * Navigates to the game screen with the serialized item payload.
     *
     * @param serializedItem The serialized representation of the selected item.
     */
    data class OpenGame(
        val serializedItem: String,
    ) : GameDetailsDestinations

    /**
     * Navigates to the sign-in screen.
     */
    object SignIn : GameDetailsDestinations
}
