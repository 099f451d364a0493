/*
 * Drives the game screen: on creation it decodes the game row item from JSON, asks the API to
 * start that game, stores the returned guest, expires cached rows and rewards, and publishes the
 * game's HTML and base URL in uiState. Screen events arrive through onViewEvent, which toggles the
 * loading indicator and error dialog from the delegated LoadingErrorDialogDelegate, logs screen
 * start and stop for analytics, and emits navigation to close or to the game-over screen. After a
 * SERVER_ERROR dialog, the positive button retries loadGame and the negative one closes the
 * screen.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.games.over.toGameOverState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class GameScreenViewModel(
    serializedItem: String,
    private val api: ConsumerApi,
    val eventLogger: IEventsLogger,
    val cacheCleaner: ICacheCleaner,
    val guestRepository: IGuestRepository,
    val gson: Gson,
) : NavigationViewModel<GameScreenDestinations>(),
    ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {

    /**
     * Decoded once at construction from the gson constructor property; malformed JSON makes Gson
     * throw, so the view model cannot be created.
     */
    private val item: RowItem.Game = deserializeItem(serializedItem)

    private val _uiState = MutableStateFlow(GameScreenState())
    val uiState: StateFlow<GameScreenState> = _uiState.asStateFlow()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below item and
     * _uiState, which loadGame reads.
     */
    init {
        loadGame()
    }

    private fun deserializeItem(serializedItem: String): RowItem.Game {
        return gson.fromJson(
            serializedItem,
            object : TypeToken<RowItem.Game>() {}.type
        )
    }

    private fun loadGame() {
        // Loading is shown here but never dismissed by loadGame; the GameLoaded or HideLoading
        // event clears it.
        showLoading()
        // The request runs on Dispatchers.IO; MutableStateFlow.update is thread-safe, so the state
        // can be written from this thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If the awaited call fails, control jumps to the catch block, skipping the guest
                // save, the cache expiry and the state update.
                val result = api.startGame(item.id).await()
                guestRepository.setLocalGuest(result.guest)
                cacheCleaner.expireRowsAndRewardsCache()
                _uiState.update {
                    it.copy(
                        htmlContent = result.html,
                        baseUrl = result.baseUrl,
                    )
                }
            } catch (error: Throwable) {
                // Catches failures from the request as well as from setLocalGuest and the cache
                // cleaner, and shows the message that getNetworkError maps from the error.
                showErrorDialog(error.getNetworkError().message)
            }
        }
    }

    fun onViewEvent(event: GameScreenUiEvent) {
        when (event) {
            is GameScreenUiEvent.GameLoaded -> {
                dismissLoading()
            }

            is GameScreenUiEvent.GameError -> {
                showErrorDialog(L10n(R.string.error_unknown_try_again))
            }

            is GameScreenUiEvent.DialogButtonClicked -> {
                // Only SERVER_ERROR dialogs are handled here; presses on other dialog types, or
                // other button types, change nothing.
                if (event.dialogType == ErrorDialogTypes.SERVER_ERROR) {
                    if (event.dialogButtonType == DialogButtonType.Positive) {
                        // The dialog is closed before retrying; loadGame shows loading again and
                        // reopens a dialog if the new attempt fails.
                        dismissErrorDialog()
                        loadGame()
                    } else if (event.dialogButtonType == DialogButtonType.Negative) {
                        emitNavigationEvent(GameScreenDestinations.Close)
                    }
                }
            }

            is GameScreenUiEvent.GameExit -> {
                emitNavigationEvent(GameScreenDestinations.Close)
            }

            is GameScreenUiEvent.GameOver -> {
                // Expired before navigating, so screens reached after the game do not read stale
                // cached rows and rewards.
                cacheCleaner.expireRowsAndRewardsCache()
                emitNavigationEvent(
                    GameScreenDestinations.GameOver(
                        gameOverState = event.gameOverData.toGameOverState(
                            item.id,
                            item.title,
                        )
                    )
                )
            }

            is GameScreenUiEvent.OnResume -> {
                // Resume and pause mark the start and stop of the GAME_PLAY screen for analytics;
                // only the stop event carries the game's id and title.
                eventLogger.logScreenStarted(
                    AnalyticsEvent.ScreenEnum.GAME_PLAY
                )
            }
            is GameScreenUiEvent.OnPause -> {
                eventLogger.logScreenStopped(
                    AnalyticsEvent.ScreenEnum.GAME_PLAY,
                    item.id,
                    item.title,
                )
            }
            // Explicit requests from the screen to show or hide the indicator, alongside the
            // automatic show in loadGame.
            GameScreenUiEvent.ShowLoading -> {
                showLoading()
            }
            GameScreenUiEvent.HideLoading -> {
                dismissLoading()
            }
        }
    }
}
