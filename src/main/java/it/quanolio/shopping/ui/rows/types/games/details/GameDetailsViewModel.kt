/*
 * Drives the game details screen. A game arrives as a JSON string, is parsed with Gson into a
 * RowItem.Game, mapped into a GameDetailsState and exposed as a read-only StateFlow. Screen events
 * enter through onViewEvent, which shows a dialog by copying the current state with a new
 * dialogState, emits a navigation event, logs screen start and stop, or refetches the game from
 * the API. The item field is the state shared by these paths: a refresh replaces it, and later
 * events read the new copy, while navigation to the game still passes the serialized string given
 * at construction.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType.Positive
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.ui.composables.common.toRowItemCard
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDestinations.OpenGame
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDestinations.SignIn
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDialogs.GAME_COSTS
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsDialogs.SIGN_IN
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.DialogButtonClicked
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnActivityResult
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnPause
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OnResume
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsUiEvent.OpenGameClicked
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.getReplacePointPlaceholders
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType.Counted
import it.quanolio.shopping.util.subscribeSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.schedulers.Schedulers
@Suppress("TooManyFunctions")
internal class GameDetailsViewModel(
    val serializedItem: String,
    val eventLogger: IEventsLogger,
    val api: ConsumerApi,
    val gson: Gson,
    val isUserSignedIn: IUserSignedInUseCase,
    val isPointsEnabled: Boolean,
) : NavigationViewModel<GameDetailsDestinations>() {

    /**
     * Parsed once at construction; it must be declared before _uiState because toGameDetailsState
     * reads item.rewards while _uiState is being initialised.
     */
    private var item: RowItem.Game = serializedItem.deserializeItem()

    private val _uiState = MutableStateFlow(item.toGameDetailsState())
    val uiState = _uiState.asStateFlow()

    /**
     * The TypeToken hands Gson the full target type; fromJson throws on malformed JSON, so a bad
     * string makes construction of the view model fail.
     */
    private fun String.deserializeItem(): RowItem.Game =
        gson.fromJson<RowItem.Game>(
            this,
            object : TypeToken<RowItem.Game>() {}.type
        )

    /**
     * Builds the GAME_COSTS dialog; its button clicks come back as DialogButtonClicked carrying
     * GAME_COSTS. For a cost of 5 the message resource gets 5 and the plural form of points for 5.
     */
    private fun gameCostsDialog(cost: Int): AlertDialogState = AlertDialogState.Shown(
        dialogType = GAME_COSTS,
        positiveButtonConfig = DialogButtonConfig.Shown(
            text = L10n(
                resId = R.string.continue_guide
            )
        ),
        negativeButtonConfig = DialogButtonConfig.Shown(
            text = L10n(
                resId = R.string.close
            )
        ),
        message = L10n(
            resId = R.string.game_cost_to_play,
            cost,
            Plural.points(Counted(cost))
        )
    )

    /**
     * Refetches the current game on the io scheduler. On success it replaces item first and then
     * the state, so any dialogState present is replaced by the default of a fresh
     * GameDetailsState. On error, item and state stay as they were.
     */
    private fun refreshGame() {
        api.getGame(item.id)
            .subscribeOn(Schedulers.io())
            .subscribeSafe(
                onSuccess = {
                    item = it
                    _uiState.value = it.toGameDetailsState()
                },
                onError = {}
            )
    }

    /**
     * rewardCards is null when the game has no rewards list, and the open button is shown only
     * when cantRedeemMessage is null.
     */
    private fun RowItem.Game.toGameDetailsState(): GameDetailsState =
        GameDetailsState(
            image = thumbnail,
            titleText = title,
            expiresText = expires,
            descriptionText = description,
            rewardCards = item.rewards?.map { reward ->
                reward.toRowItemCard(withSubtitle = false)
            },
            buttonText = L10n(R.string.open_the_game),
            showButton = cantRedeemMessage == null,
            costText = run {
                // costText is null when points are disabled or the game has no cost; otherwise a
                // cost of 12 gives "12 " followed by the plural word for 12.
                if (!isPointsEnabled || cost == null) null else {
                    val intCost = cost.toInt()
                    "$intCost ${Plural.points(Counted(intCost))}"
                }
            },
            cantRedeemText = cantRedeemMessage?.getReplacePointPlaceholders()
        )

    /**
     * Single entry point for screen events. Each branch either changes uiState, emits navigation,
     * logs, or starts a refresh.
     */
    fun onViewEvent(event: GameDetailsUiEvent) {
        when (event) {
            is OpenGameClicked -> if (isUserSignedIn()) {
                // A signed-in user sees the cost dialog when the game has a cost; with no cost the
                // game opens directly.
                item.cost?.toInt()?.let { cost ->
                    _uiState.value = uiState.value.copy(dialogState = gameCostsDialog(cost))
                } ?: emitNavigationEvent(OpenGame(serializedItem))
            } else {
                // A signed-out user gets the sign-in dialog whether or not the game has a cost.
                _uiState.value = uiState.value.copy(dialogState = signInDialog)
            }

            OnResume -> eventLogger.logScreenStarted(ScreenEnum.GAME)
            // Logs with the id and title of the current item, which may already be the refreshed
            // copy.
            OnPause -> eventLogger.logScreenStopped(
                ScreenEnum.GAME,
                item.id,
                item.title
            )

            is DialogButtonClicked -> {
                // The dialog is dismissed for every button, so a non-positive button only closes
                // it.
                _uiState.value = uiState.value.copy(dialogState = Dismissed)
                when (event.dialogType) {
                    GAME_COSTS ->
                        if (event.dialogButtonType == Positive) {
                            emitNavigationEvent(OpenGame(serializedItem))
                        }

                    SIGN_IN ->
                        if (event.dialogButtonType == Positive) {
                            emitNavigationEvent(SignIn)
                        }
                }
            }

            // Any activity result triggers a refetch so the screen shows the game as the server
            // now returns it.
            OnActivityResult -> refreshGame()
        }
    }

    /**
     * A getter, so a new dialog state is built on each read.
     */
    private val signInDialog: AlertDialogState
        get() = SIGN_IN.toSignInDialogState()
}
