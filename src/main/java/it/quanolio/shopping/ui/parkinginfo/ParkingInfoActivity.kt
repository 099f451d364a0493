/*
 * Shows a parking screen whose texts come from a `ParkingInfoStrategy.Strings` passed in the
 * launching intent. The activity reads that extra and hands it to `ParkingInfoViewModel` as a Koin
 * parameter. It then renders the view model's `uiState` through a stateless composable that picks
 * an active, inactive or empty-text layout. A bottom button forwards clicks to the view model.
 * Navigation events either open a profile completion dialog or finish the activity. An analytics
 * view is started in `onStart` and stopped in `onStop`.
 */
package it.quanolio.shopping.ui.parkinginfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.parking.ParkingInfo
import it.quanolio.shopping.factory.strategies.parking.ParkingInfoStrategy
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.composables.theme.Black
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.home.check_in.actions.completeprofile.CompleteProfileModalDialog
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.exhaustive
import org.koin.core.parameter.parametersOf

class ParkingInfoActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared key: `newIntent` writes the strings under it and the view model factory reads
         * them back, so both sides must keep using this constant.
         */
        private const val STRINGS_KEY = "strings_key"
        fun newIntent(
            context: Context,
            strings: ParkingInfoStrategy.Strings
        ): Intent = Intent(context, ParkingInfoActivity::class.java).apply {
            // Since the strings are read back with `getParcelableExtra`,
            // `ParkingInfoStrategy.Strings` has to be `Parcelable` for this overload to apply.
            putExtra(STRINGS_KEY, strings)
        }
    }

    // The strings passed via the intent are handed to the view model as parameters
    private val viewModel: ParkingInfoViewModel by ViewModelLazy(
        ParkingInfoViewModel::class,
        ParkingInfoActivitySpecialInlinedViewModelDefaultClosure2(this),
        ParkingInfoActivitySpecialInlinedViewModelDefaultClosure(
            this,
            null,
            { parametersOf(intent.getParcelableExtra<ParkingInfoStrategy.Strings>(STRINGS_KEY)) },
            this
        )
    )

    /**
     * Builds the whole UI in Compose: a top app bar with the parking title and a close icon on the
     * end side, and the view-model-driven `ScreenContent` as the body.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    titleText = stringResource(R.string.parking),
                    appBarBackground = appBarBackground,
                    endButtonConfig = AppBarButtonConfig.Shown(
                        icon = Icons.Default.Close,
                        clickListener = ParkingInfoActivityOnCreateTopAppBarClosure1x1(this@ParkingInfoActivity)
                    )
                )
            }
        ) { ScreenContent(viewModel) }
    }

    /**
     * Paired with `onStop`, so the analytics view for `PARKING_INFO` covers only the span in which
     * the activity is visible. Each return to the foreground starts a new view.
     */
    override fun onStart() {
        super.onStart()
        Events.startView(AnalyticsEvent.ScreenEnum.PARKING_INFO)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(AnalyticsEvent.ScreenEnum.PARKING_INFO)
    }

    /**
     * Stateful wrapper that reads the latest `uiState` on every recomposition and registers the
     * navigation, error-dialog and loading observers for this view model. The layout itself lives
     * in the stateless overload below.
     */
    @Composable
    private fun ScreenContent(viewModel: ParkingInfoViewModel) {
        ScreenContent(
            state = viewModel.uiState.collectAsState().value,
            buttonAction = ParkingInfoActivityScreenContentClosure(viewModel)
        )

        // `exhaustive` forces the `when` to cover every `ParkingInfoDestinations` case, so adding
        // a destination breaks compilation until it is handled here.
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is ParkingInfoDestinations.AddLicensePlate ->
                    CompleteProfileModalDialog.newInstance(
                        destination.dynamicField,
                        destination.screenEnum,
                        false,
                        ParkingInfoActivityScreenContentClosure2x1(viewModel)
                    ).show(supportFragmentManager, "CompleteProfileModalDialog")
                // Closing the screen ends the activity directly; no result is set.
                ParkingInfoDestinations.Close -> finish()
            }
        }.exhaustive

        // The error dialog gets a callback built from the view model, while loading events are
        // observed with no extra handler.
        observeErrorDialogEvents(viewModel, ParkingInfoActivityScreenContentClosure3(viewModel))
        observeLoadingEvents(viewModel)
    }

    /**
     * Stateless layout driven only by `state`; the default `buttonAction` lets callers such as the
     * preview omit a click handler.
     */
    @Composable
    private fun ScreenContent(
        state: ParkingInfoState,
        buttonAction: () -> Unit = ParkingInfoActivityScreenContentClosure5
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val active = state.parkingInfo?.active
            val inactive = state.parkingInfo?.inactive
            val emptyText = state.emptyText

            // Order sets the precedence. If `parkingInfo` carries both `active` and `inactive`,
            // only the active layout is shown. If all three values are null, nothing is drawn
            // above the spacer and only the optional button remains.
            when {
                active != null -> ActiveState(active)
                inactive != null -> InactiveState(inactive)
                emptyText != null -> Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 16.dp),
                    text = emptyText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400,
                    color = Black,
                    textAlign = TextAlign.Start
                )
            }

            // The column fills the screen, so this weighted spacer takes all leftover height and
            // pushes the button to the bottom.
            Spacer(
                modifier = Modifier.weight(weight = 1f)
            )

            // `buttonText` is shown as given. When `showButton` is false, both the button and its
            // bottom spacing are left out.
            if (state.showButton) {
                val buttonText = state.buttonText

                QuanolioButton(
                    QuanolioButtonState.Enabled(
                        text = buttonText,
                        clickAction = buttonAction
                    )
                )

                // Keeps the button 24dp above the bottom edge.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    /**
     * Active layout: a time-left row and a price row, each followed by a divider, then the payment
     * note in the muted colour.
     */
    @Composable
    private fun ActiveState(active: ParkingInfo.Active) {
        // The icon descriptions "Timer" and "Card" are fixed English literals, not string
        // resources.
        ParkingInfoRow(
            R.drawable.ic_timer,
            "Timer",
            active.timeLeft,
            active.timeLeftSubtitle
        )
        Divider()
        ParkingInfoRow(
            R.drawable.ic_card,
            "Card",
            active.price,
            active.priceSubtitle
        )
        Divider()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = active.paymentInfo,
                fontSize = 15.sp,
                fontWeight = FontWeight.W400,
                color = Medium
            )
        }
    }

    /**
     * This composable reads the class-level `viewModel` rather than taking it as a parameter, so
     * it always relies on that property being initialised.
     */
    @Composable
    private fun InactiveState(inactive: ParkingInfo.Inactive) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title and message come from the intent-supplied strings via `L10n`. Only the
            // message receives an argument, the license plate from `inactive`.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = L10n(viewModel.strings.inactiveTitle),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = Black,
                textAlign = TextAlign.Start
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = L10n(viewModel.strings.inactiveMessage, inactive.licensePlate),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                color = Black,
                textAlign = TextAlign.Start
            )
        }
    }

    /**
     * Builds sample state with `showButton` set and only an active entry. This exercises the
     * active branch and the bottom button with the default no-op action.
     */
    @Composable
    private fun ParkingInfoActivityPreview() {
        ScreenContent(
            state = ParkingInfoState(
                showButton = true,
                buttonText = "Button",
                parkingInfo = ParkingInfo(
                    active = ParkingInfo.Active(
                        timeLeft = "00:47:33",
                        timeLeftSubtitle = "of free parking time left",
                        price = "0€",
                        priceSubtitle = "to pay*",
                        paymentInfo = "*For payment head to “Parking” app"
                    )
                )
            )
        )
    }

    /**
     * A row with a 25dp-padded icon tinted `Medium`. Next to it, a bold title sits over a lighter
     * subtitle with a 2dp gap. A null `iconDescription` leaves the icon without a content
     * description.
     */
    @Composable
    private fun ParkingInfoRow(
        iconRes: Int,
        iconDescription: String?,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = iconDescription,
                modifier = Modifier.padding(25.dp),
                tint = Medium
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700,
                    color = Black
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W500,
                    color = Medium
                )
            }
        }
    }
}
