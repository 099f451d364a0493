/*
 * Renders the check-in actions area from the view model's LiveData state, cross-fading between an
 * error view with a retry button, a loading spinner and a row of action triggers. State flows in
 * from stateLiveData, and every tap flows back out as a HorizontalActionsCardViewEvent passed to
 * onViewEvent, so this code keeps no state of its own.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.common.LoadingSpinner
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsCardState
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsCardViewEvent
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.HorizontalActionsViewModel
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables.ActionsRow
import it.quanolio.shopping.util.events.AnalyticsEvent

@Composable
fun ActionsSection(viewModel: HorizontalActionsViewModel, parentScreen: AnalyticsEvent.ScreenEnum) {
    // With no initial value, the observed state is null until the LiveData first emits, so the
    // first frames fall to the else branch.
    val widgetState = viewModel.stateLiveData.observeAsState()

    // Crossfade animates whenever the target value changes by equality, fading out the old layout
    // while the new one fades in.
    Crossfade(targetState = widgetState.value) { cardState ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 160.dp),
            contentAlignment = Alignment.Center
        ) {

            when (cardState) {
                is HorizontalActionsCardState.Error -> {
                    // The retry button only sends TryAgainClicked; any reload is left to the view
                    // model.
                    ErrorLayout { viewModel.onViewEvent(HorizontalActionsCardViewEvent.TryAgainClicked) }
                }
                HorizontalActionsCardState.Loading -> {
                    LoadingSpinner()
                }
                is HorizontalActionsCardState.Success -> {
                    // The row reports the tapped index. Item clicks also carry parentScreen so the
                    // event records which screen it came from, while info clicks carry only the
                    // index.
                    ActionsRow(actionTriggerStates = cardState.actionTriggersItems,
                        buttonClickActionForIndex = { viewModel.onViewEvent(HorizontalActionsCardViewEvent.ItemClicked(it, parentScreen)) },
                        infoClickActionForIndex = { viewModel.onViewEvent(HorizontalActionsCardViewEvent.InfoClicked(it)) }
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
private fun ErrorLayout(tryAgainAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.error_occurred),
            color = Medium,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )

        // The label's own colour overrides the button's contentColor, so Medium does not reach the
        // text.
        TextButton(
            onClick = tryAgainAction,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Medium
            ),
            content = {
                Text(
                    text = stringResource(id = R.string.try_again),
                    color = mallColors.action,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W600
                )
            })
    }
}
