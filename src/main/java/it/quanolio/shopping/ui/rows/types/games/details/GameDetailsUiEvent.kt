package it.quanolio.shopping.ui.rows.types.games.details

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

/**
 * Represents possible UI events that can occur in the game details screen.
 */
internal sealed interface GameDetailsUiEvent {

    /**
     * User clicked the button to open the game.
     */
    object OpenGameClicked : GameDetailsUiEvent

    /**
     * Activity lifecycle callback when the component becomes visible or receives focus.
     */
    object OnResume : GameDetailsUiEvent

    /**
     * Activity lifecycle callback when the component loses focus or goes into the background.
     */
    object OnPause : GameDetailsUiEvent

    /**
     * An [AlertDialog] button was clicked.
     *
     * @property dialogType The dialog that was interacted with.
     * @property dialogButtonType The button that was clicked inside the dialog.
     */
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
    ) : GameDetailsUiEvent

    /**
     * A launched activity returned a result.
     */
    object OnActivityResult : GameDetailsUiEvent
}
