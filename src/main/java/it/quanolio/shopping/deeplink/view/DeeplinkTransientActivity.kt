/*
 * Starts an activity from a DeepLink and shows the screen's UI from its view model's state.
 * newIntent stores the DeepLink as an intent extra, and getDeepLinkFromBundle reads it back in
 * onCreate. The deep link goes to the view model as a DeepLinkLoaded event before any content is
 * set. After that, the UI draws a spinner while loading and a stateful dialog. Each dialog button
 * press goes back to the view model as a DialogButtonClicked event. The view model is built with a
 * navigator bound to this activity.
 */
package it.quanolio.shopping.deeplink.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.Gson
import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.deeplink.DeeplinkNewScreensNavigator
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.composables.common.LoadingSpinner
import it.quanolio.shopping.ui.composables.dialog.StatefulAlertDialog
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeeplinkTransientActivity : ComponentActivity() {

    private val gson: Gson by inject()

    /**
     * Koin creates this lazily, on first access in onCreate. Its parameter is a
     * DeeplinkNewScreensNavigator that holds this activity, the injected Gson and a
     * ShopDetailsNavigator for this activity.
     */
    internal val viewModel: DeeplinkTransientViewModel by viewModel {
        parametersOf(
            DeeplinkNewScreensNavigator(
                activity = this,
                gson = gson,
                shopDetailsNavigator = ShopDetailsNavigator(this)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before setContent. If the intent has no such extra, the event carries a null
        // deepLink.
        viewModel.onViewEvent(DeeplinkTransientUiEvent.DeepLinkLoaded(deepLink = getDeepLinkFromBundle()))

        setContent {
            QuanolioTheme {
                // This is null while the LiveData holds no value, so nothing is drawn until a
                // state exists.
                val state = viewModel.state.observeAsState().value
                state?.let {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner appears only while loading, but the dialog composable is
                        // placed in both cases.
                        if (state.isLoading) {
                            LoadingSpinner()
                        }
                        // The button press is passed back with both its dialog type and its button
                        // type, so the view model picks the next step.
                        StatefulAlertDialog(dialogState = state.dialogState) { dialogType, dialogButtonType ->
                            viewModel.onViewEvent(
                                DeeplinkTransientUiEvent.DialogButtonClicked(
                                    dialogType = dialogType,
                                    dialogButtonType = dialogButtonType
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This returns null when the intent has no extras or nothing is stored under the key.
     */
    private fun getDeepLinkFromBundle(): DeepLink? = intent.extras?.getParcelable(DEEP_LINK_KEY)

    companion object {
        // newIntent writes under this key and getDeepLinkFromBundle reads from it, so both depend
        // on the same value.
        private const val DEEP_LINK_KEY = "Deep_Link_Key"

        fun newIntent(startingActivity: Activity, deepLink: DeepLink): Intent =
            Intent(startingActivity, DeeplinkTransientActivity::class.java).also {
                it.putExtra(DEEP_LINK_KEY, deepLink)
            }
    }
}
