/*
 * Hosts the authentication screen in Compose and reads which screen to show from an intent extra,
 * which is then passed to the Koin view model. Pause and resume are forwarded to the view model as
 * UI events, and resuming while already logged in ends the activity with RESULT_OK.
 */
package it.quanolio.shopping.ui.signup.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthActivity : AppCompatActivity() {

    /**
     * Lazy, so the intent is read only when first needed; a missing extra falls back to the
     * Welcome screen.
     */
    private val authScreenType: AuthScreenType by lazy {
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<AuthScreenType>(SERIALIZED_AUTH_SCREEN_TYPE)
                ?: AuthScreenType.Welcome
    }

    private val viewModel: AuthViewModel by viewModel {
        parametersOf(authScreenType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is hidden only for the in-context screen type.
        setContentFullScreen(
            showStatusBar = authScreenType !is AuthScreenType.InContext
        ) {
            QuanolioTheme {
                AuthComposable(viewModel = viewModel)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onViewEvent(AuthUiEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewEvent(AuthUiEvent.OnResume)

        if (AuthFacade.isLoggedIn()) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val SERIALIZED_AUTH_SCREEN_TYPE = "serialized_auth_screen_type"

        /**
         * Launching through this intent stores the screen type under the key that authScreenType
         * reads.
         */
        fun createIntent(context: Context, type: AuthScreenType) =
            Intent(context, AuthActivity::class.java).apply {
                putExtra(SERIALIZED_AUTH_SCREEN_TYPE, type)
            }
    }
}
