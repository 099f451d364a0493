package it.quanolio.shopping.ui.redemption

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

// The content set in onCreate: the screen with the view model's timer and roll states.
@Composable
internal fun RedemptionConfirmationActivityOnCreateClosure1x1(
    activity: RedemptionConfirmationActivity,
    counterState: State<RedemptionTimerState>,
    rollState: State<Double>
) {
    // Each provider lambda is remembered per State object, so recomposition passes the same
    // instance unless a State is replaced, and reads happen only where ScreenContent calls it.
    activity.ScreenContent(
        activity.viewModel,
        remember(counterState) {
            { counterState }
        },
        remember(rollState) {
            { rollState }
        }
    )
}
