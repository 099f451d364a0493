/*
 * Shows one game, which the view model builds from the JSON string passed in the intent. The
 * activity turns lifecycle steps, clicks, dialog buttons and activity results into
 * GameDetailsUiEvent values for the view model. It draws whatever GameDetailsState the view
 * model's uiState holds, so every change to the state redraws the screen. The public ScreenContent
 * collects the state and wires the callbacks. The private overload builds the layout from the
 * state alone: image, text block, prizes row, can't-redeem note, button and dialog.
 */
package it.quanolio.shopping.ui.rows.types.games.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelLazy
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import org.koin.core.parameter.parametersOf

/**
 * Shows a game of a row or of the games list: its image, title, validity, cost, the prizes it can win
 * and the button that opens [it.quanolio.shopping.ui.rows.types.games.screen.GameScreenActivity].
 */
class GameDetailsActivity : AppCompatActivity() {

    // The serialized game passed via the intent is handed to the view model as a parameter
    internal val viewModel: GameDetailsViewModel by ViewModelLazy(
        GameDetailsViewModel::class,
        GameDetailsActivitySpecialInlinedViewModelDefaultClosure2(this),
        GameDetailsActivitySpecialInlinedViewModelDefaultClosure(
            this,
            null,
            { parametersOf(intent.getStringExtra(SERIALIZED_ITEM)) },
            this
        )
    )

    companion object {
        // The same key is written by createIntent and read by the view model's parameter lambda;
        // if it is missing, getStringExtra yields null and that null is what the view model
        // receives.
        private const val SERIALIZED_ITEM = "serialized_item"
        // Fallback width-to-height ratio (about 1.33) for images whose size is unknown or invalid.
        private const val DEFAULT_IMAGE_RATIO = 4f / 3f

        // The only place in this class that puts the game JSON into the intent, so callers should
        // open the screen through it.
        fun createIntent(context: Context, gameJson: String): Intent =
            Intent(context, GameDetailsActivity::class.java).apply {
                putExtra(SERIALIZED_ITEM, gameJson)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The game and the sign-in screen report back here, so the game is fetched again
        val gameScreenActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { viewModel.onViewEvent(GameDetailsUiEvent.OnActivityResult) }
        // Navigation events from the view model are observed here, with the launcher registered
        // above passed along; that launcher's callback is what sends OnActivityResult. Registering
        // for results has to happen in onCreate, before the activity is started.
        observeNavigationEvents(viewModel, GameDetailsActivityOnCreateClosure2(gameScreenActivityLauncher, this))

        // The title is read from uiState inside the composable, so the app bar updates when the
        // view model changes titleText; the close button just finishes the activity.
        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    titleText = viewModel.uiState.collectAsState().value.titleText,
                    appBarBackground = appBarBackground,
                    endButtonConfig = AppBarButtonConfig.Shown(
                        icon = Icons.Default.Close,
                        clickListener = { finish() }
                    )
                )
            },
            content = { GameDetailsActivityOnCreateClosure1x1(this)() }
        )
    }

    override fun onResume() {
        super.onResume()
        // When coming back from a screen launched for a result, OnActivityResult reaches the view
        // model before this OnResume, because results are delivered once the activity is started
        // again.
        viewModel.onViewEvent(GameDetailsUiEvent.OnResume)
    }

    override fun onPause() {
        super.onPause()
        // Paired with OnResume, so the view model can tell when the screen stops being in the
        // foreground.
        viewModel.onViewEvent(GameDetailsUiEvent.OnPause)
    }

    /**
     * Collecting uiState here makes each new state recompose the screen; the lambdas only
     * translate clicks into events and keep no state of their own.
     */
    @Composable
    internal fun ScreenContent(viewModel: GameDetailsViewModel) {
        ScreenContent(
            state = viewModel.uiState.collectAsState().value,
            openGameAction = { viewModel.onViewEvent(GameDetailsUiEvent.OpenGameClicked) },
            dialogAction = { dialogType, dialogButtonType ->
                viewModel.onViewEvent(GameDetailsUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
            }
        )
    }

    /**
     * Stateless: everything shown comes from state, and user actions leave only through the two
     * callbacks.
     */
    @Composable
    private fun ScreenContent(
        state: GameDetailsState,
        openGameAction: () -> Unit,
        dialogAction: (DialogType, DialogButtonType) -> Unit
    ) {
        // The whole page scrolls vertically, so a long description or prize list pushes the button
        // further down instead of clipping it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(White)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val image = state.image
            // A null urls object gives a null url, which is handed to ErrorHandlingImageComposable
            // as is.
            ErrorHandlingImageComposable(
                modifier = Modifier.fillMaxWidth(),
                url = image.urls?.mobile,
                aspectRatio = if (image.width > 0 && image.height > 0) {
                    image.width.toFloat() / image.height
                } else {
                    DEFAULT_IMAGE_RATIO
                }
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.titleText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Black
                )
                // A blank text, empty or only spaces, hides the line completely rather than
                // leaving an empty gap.
                if (state.expiresText.isNotBlank()) {
                    Text(
                        text = state.expiresText,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W500,
                        color = Medium
                    )
                }
                // No cost line at all when costText is null.
                state.costText?.let { costText ->
                    Text(
                        text = costText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W700,
                        color = mallColors.action
                    )
                }
                // The description arrives as HTML. Converting it and calling toString keeps only
                // the text and drops styling and links: for example, two <p> paragraphs come out
                // as two plain lines without tags.
                Text(
                    text = HtmlCompat.fromHtml(state.descriptionText, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400,
                    color = Black
                )
            }

            val rewardCards = state.rewardCards
            // A null or empty prize list hides both the heading and the row.
            if (!rewardCards.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.prizes),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    color = Black
                )
                // The 16dp content padding lines up the first card with the text above; cards are
                // composed lazily as the row scrolls.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = GameDetailsActivityRewardListClosure(rewardCards)
                )
            }

            // Shown only when the state carries a reason the game can't be redeemed.
            state.cantRedeemText?.let { cantRedeemText ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = cantRedeemText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    color = Medium
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            // When shown, the button is always enabled; tapping it sends OpenGameClicked and
            // leaves the decision to the view model.
            if (state.showButton) {
                QuanolioButton(
                    QuanolioButtonState.Enabled(
                        text = state.buttonText,
                        clickAction = openGameAction
                    )
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Placed outside the column so the dialog does not scroll with the page; each button press
        // reports both the dialog type and the button type.
        StatefulAlertDialog(state.dialogState, dialogAction)
    }
}
