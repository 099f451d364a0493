package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.domain.common.model.DialogType

/**
 * Enum representing the types of dialogs that can be shown in the game details screen.
 *
 * Includes:
 * - [GAME_COSTS]: Dialog displaying the costs associated with a game.
 * - [SIGN_IN]: Dialog asking the user to sign in.
 */
enum class GameDetailsDialogs : DialogType {
    /**
     * Implementing DialogType lets these values travel in DialogButtonClicked to identify the
     * answered dialog.
     */
    GAME_COSTS,
    SIGN_IN,
}
