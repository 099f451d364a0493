/*
 * Bridges a page loaded in a WebView to native code: each JavaScript-exposed method forwards to
 * its constructor callback, and game-over JSON is parsed with an injected Gson first.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import it.quanolio.shopping.api.model.game.GameOverData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class GamePlayer(
    val exitCallback: () -> Unit,
    val gameOverCallback: (GameOverData) -> Unit,
    val showLoadingCallback: () -> Unit,
    val hideLoadingCallback: () -> Unit,
) : KoinComponent {
    private val gson by inject<Gson>()

    /**
     * WebView invokes these methods on its own background thread, so every callback runs off the
     * main thread.
     */
    @JavascriptInterface
    fun gameOver(gameOverData: String) {
        try {
            gameOverCallback(gson.fromJson(gameOverData, GameOverData::class.java))
        } catch (e: Exception) {
            // Malformed JSON, or an exception thrown by the callback itself, is only logged, so
            // the page never sees an error.
            Timber.d(e, "Error parsing GameOverData")
        }
    }

    @JavascriptInterface
    fun exit() {
        exitCallback()
    }

    @JavascriptInterface
    fun hideLoading() {
        hideLoadingCallback()
    }

    @JavascriptInterface
    fun showLoading() {
        showLoadingCallback()
    }
}
