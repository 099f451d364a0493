/*
 * Shows a screen with a list of expandable cards under a top app bar that has a back arrow, and
 * reports when the screen is visible to analytics. Callers open it through start, which puts the
 * cards, the title and the screen enum into the intent. The activity reads these back lazily. It
 * passes the cards and an injected navigator to the view model that drives ExpandableList.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.ComponentActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.navigation.INavigator
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import java.util.ArrayList

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExpandableListActivity : ComponentActivity() {

    /**
     * The activity itself is the Koin parameter, so the navigator is bound to this screen.
     */
    private val navigator: INavigator by inject { parametersOf(this) }
    /**
     * The view model gets the card list read back from the intent extras (null when there are no
     * extras) and the navigator.
     */
    private val viewModel: ExpandableListViewModel by viewModel(
        parameters = { parametersOf(intent.extras?.getParcelableArrayList<Parcelable>(DATA_KEY), navigator) }
    )

    private val screenTitle by lazy {
        // A missing title gives an empty app bar title, not a crash.
        intent.extras?.getString(TITLE_KEY) ?: ""
    }

    private val screen by lazy {
        // This requires a launch through start. Without the screen extra, casting null to a
        // non-null type throws on first access, which happens in onStart.
        intent.extras?.getSerializable(SCREEN_KEY) as AnalyticsEvent.ScreenEnum
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    screenTitle,
                    appBarBackground,
                    AppBarButtonConfig.Shown(
                        Icons.Default.ArrowBack,
                        clickListener = {
                            this@ExpandableListActivity.finish()
                        }
                    )
                )
            }
        ) {
            ExpandableList(viewModel)
        }
    }

    override fun onStart() {
        super.onStart()
        // This pairs with stopView in onStop, so each start/stop cycle reports one view period.
        Events.startView(screen)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(screen)
    }

    companion object {
        private const val DATA_KEY = "ExpandableListActivity_Data"
        private const val TITLE_KEY = "ExpandableListActivity_Title"
        private const val SCREEN_KEY = "ExpandableListActivity_Screen"
        fun start(
            startingActivity: Activity,
            titleText: String,
            screenEnum: AnalyticsEvent.ScreenEnum,
            itemsToShow: List<CardConfig>
        ) {
            val intent = Intent(
                startingActivity,
                ExpandableListActivity::class.java
            )
            // The list is wrapped in an ArrayList because intent extras take concrete list types,
            // and it is read back under the same key.
            intent.putExtra(DATA_KEY, ArrayList(itemsToShow))
            intent.putExtra(TITLE_KEY, titleText)
            intent.putExtra(SCREEN_KEY, screenEnum)
            startingActivity.startActivity(intent)
        }
    }
}
