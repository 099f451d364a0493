/*
 * Shows a clickable banner for an active redemption and opens the confirmation screen when it is
 * tapped. The view-model overload reads the card state from LiveData and sends a click to the view
 * model as an event. The view model answers with a navigation destination, which starts
 * RedemptionConfirmationActivity. The stateless overload draws the banner only when the state is
 * active and has non-empty text.
 */
package it.quanolio.shopping.ui.redemption.card

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity

@Composable
fun ActiveRedemptionCard(
    context: Context,
    viewModel: ActiveRedemptionCardViewModel
) {
    // Nothing is drawn until the LiveData holds a value, because observeAsState gives null before
    // then.
    viewModel.activeRedemptionState.observeAsState().value?.let { state ->
        ActiveRedemptionCard(
            state = state,
            onClick = {
                viewModel.onViewEvent(ActiveRedemptionEvent.CardClicked)
            }
        )
    }

    // Navigation events from the view model are observed with the current lifecycle owner. A
    // RedemptionConfirmation destination carries the redemption that is passed to the new
    // activity.
    LocalLifecycleOwner.current?.let { owner ->
        owner.observeNavigationEvents(
            viewModel
        ) { screenDestination ->
            when (screenDestination) {
                is ActiveRedemptionDestinations.RedemptionConfirmation -> {
                    context.startActivity(RedemptionConfirmationActivity.newIntent(context, screenDestination.redemption))
                }
            }
        }

        // Registers the view model as an observer of the host's lifecycle, so it receives that
        // owner's lifecycle callbacks.
        owner.lifecycle.addObserver(viewModel)
    }
}

/**
 * Sample text with isActive true, so the preview draws the banner.
 */
@Composable
private fun ActiveRedemptionCardPreview() {
    ActiveRedemptionCard(
        state = ActiveRedemptionCardState(text = "You have a reward to pick up in...", isActive = true),
        onClick = {}
    )

}

@Composable
fun ActiveRedemptionCard(
    state: ActiveRedemptionCardState,
    onClick: () -> Unit
) {
    // An inactive state, or null or empty text, draws nothing and takes no space in the layout.
    if (state.isActive && !state.text.isNullOrEmpty()) {
        // clickable comes before padding, so taps are caught across the whole row, including its
        // 24dp vertical padding.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .background(mallColors.action)
                .padding(vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(Modifier.width(18.dp))
            Icon(
                painter = painterResource(R.drawable.ic_event_voucher),
                contentDescription = "voucher icon",
                tint = White
            )
            Spacer(Modifier.width(18.dp))
            Text(
                text = state.text,
                color = White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
            )
        }
    }
}
