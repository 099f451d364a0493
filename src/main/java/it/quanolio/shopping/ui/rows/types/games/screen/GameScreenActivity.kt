/*
 * Hosts a full-screen web game. The item string passed in the launching intent becomes a creation
 * parameter of the view model, whose UI state supplies the HTML and base URL that a
 * JavaScript-enabled WebView renders. Page-load results, callbacks from the page's JavaScript,
 * pause and resume, and close-button taps all reach the view model as GameScreenUiEvent values. In
 * the other direction, navigation, error-dialog and loading events from the view model are
 * observed in Compose. A GameOver destination opens GameOverActivity and finishes this screen,
 * while Close only finishes it.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelLazy
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.games.over.GameOverActivity
import org.koin.core.parameter.parametersOf

class GameScreenActivity : AppCompatActivity() {
    /**
     * Created lazily on first access. The parametersOf lambda reads the SERIALIZED_ITEM extra at
     * that moment, so without an intent built by createIntent the view model receives null.
     */
    internal val viewModel: GameScreenViewModel by ViewModelLazy(
        GameScreenViewModel::class,
        GameScreenActivitySpecialInlinedViewModelDefaultClosure2(this),
        GameScreenActivitySpecialInlinedViewModelDefaultClosure(
            this,
            null,
            { parametersOf(intent.getStringExtra(SERIALIZED_ITEM)) },
            this
        )
    )

    companion object {
        private const val SERIALIZED_ITEM = "serialized_item"

        // Stores the serialized item under the same key that the view model's parameter lambda
        // reads back.
        fun createIntent(context: Context, itemSerialized: String) =
            Intent(context, GameScreenActivity::class.java).apply {
                putExtra(SERIALIZED_ITEM, itemSerialized)
            }
    }

    @Composable
    private fun ComposeWebView(htmlContent: String, baseUrl: String) {
        // The factory lambda runs only when the view is first created, because no update block is
        // given. Later changes to htmlContent or baseUrl therefore do not reload the page.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Required for the page's scripts to run and for them to call the GamePlayer
                    // object registered below.
                    settings.javaScriptEnabled = true

                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, weburl: String) {
                            super.onPageFinished(view, htmlContent)
                            // Sent after every finished page load, including any further
                            // navigation inside the WebView, not only the first one.
                            viewModel.onViewEvent(GameScreenUiEvent.GameLoaded)
                        }

                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError,
                        ) {
                            super.onReceivedError(view, request, error)
                            // Failures of subresources such as images or scripts are ignored. Only
                            // a failure of the main document becomes GameError.
                            if (request.isForMainFrame) viewModel.onViewEvent(GameScreenUiEvent.GameError)
                        }
                    }

                    // Bridge the game page calls back into through JavaScript
                    addJavascriptInterface(
                        GamePlayer(
                            { viewModel.onViewEvent(GameScreenUiEvent.GameExit) },
                            { gameOverData -> viewModel.onViewEvent(GameScreenUiEvent.GameOver(gameOverData)) },
                            { viewModel.onViewEvent(GameScreenUiEvent.ShowLoading) },
                            { viewModel.onViewEvent(GameScreenUiEvent.HideLoading) },
                        ), "GamePlayer"
                    )
                    // Loads the HTML string as if it were served from baseUrl, so relative paths
                    // in the page resolve against that URL.
                    loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", "")
                }
            }
        )
    }

    @Composable
    private fun GameScreenPreview() {
        ScreenContent(GameScreenState("content", "baseUrl"))
    }

    @Composable
    internal fun ScreenContent(model: GameScreenViewModel) {
        // Recomposes on each uiState emission and passes the latest snapshot to the stateless
        // overload.
        val state = model.uiState.collectAsState().value
        ScreenContent(state = state)
        observeNavigationEvents(model) { screenDestination ->
            when (screenDestination) {
                is GameScreenDestinations.Close -> finish()
                is GameScreenDestinations.GameOver -> {
                    // The result screen is started before finish(), so the game screen does not
                    // stay on the back stack behind it.
                    startActivity(GameOverActivity.newIntent(this, screenDestination.gameOverState))
                    finish()
                }
            }
        }
        // Every error-dialog button press returns to the view model as DialogButtonClicked, which
        // decides what follows.
        observeErrorDialogEvents(model) { dialogType, dialogButtonType ->
            model.onViewEvent(GameScreenUiEvent.DialogButtonClicked(dialogType, dialogButtonType))
        }
        observeLoadingEvents(model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentFullScreen(false) {
            QuanolioTheme { GameScreenActivityOnCreateClosure1x1(this@GameScreenActivity)() }
        }
    }

    /**
     * OnPause and OnResume mirror the activity lifecycle, so the view model knows when the game
     * leaves and regains the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onViewEvent(GameScreenUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewEvent(GameScreenUiEvent.OnResume)
    }

    @Composable
    private fun ScreenContent(state: GameScreenState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            when {
                // The WebView is composed only once htmlContent is non-null. Until then, only the
                // close button is shown.
                state.htmlContent != null -> ComposeWebView(
                    htmlContent = state.htmlContent,
                    baseUrl = state.baseUrl
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(22.dp)
            ) {
                // Declared after the WebView inside the same Box, so it draws on top of the game
                // in the top-right corner. It sends the same GameExit event as the first
                // GamePlayer callback.
                CloseButton(
                    Modifier
                        .align(Alignment.TopEnd)
                ) { viewModel.onViewEvent(GameScreenUiEvent.GameExit) }
            }
        }
    }
}
