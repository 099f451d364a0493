/*
 * Events the game screen sends to GameScreenViewModel.onViewEvent: game load and failure, dialog
 * button presses, exit, game over, lifecycle resume and pause, and loading indicator requests.
 * Only DialogButtonClicked and GameOver carry data; the rest are singleton objects.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import it.quanolio.shopping.api.model.game.GameOverData
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface GameScreenUiEvent {

    object GameLoaded : GameScreenUiEvent
    object GameError : GameScreenUiEvent
    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType,
    ) : GameScreenUiEvent
    object GameExit : GameScreenUiEvent
    data class GameOver(
        val gameOverData: GameOverData,
    ) : GameScreenUiEvent
    object OnResume : GameScreenUiEvent
    object OnPause : GameScreenUiEvent
    object ShowLoading : GameScreenUiEvent
    object HideLoading : GameScreenUiEvent
}
