/*
 * Shows a single redemption to the guest. newIntent packs a RedemptionActive into a
 * RedemptionConfirmationConfig extra, and the view model is injected with that config when
 * onCreate first reads it. onCreate routes the view model's navigation events first, then sets
 * full-screen Compose content that collects the view model's timer and roll flows as State.
 * RedemptionScreen draws everything from one RedemptionContentState, and each optional part
 * appears only when its flag or value allows it. A click on the code image calls the view model's
 * showDialog and dismissing the dialog calls hideDialog, so whether the dialog is open lives in
 * the view model's state.
 */
package it.quanolio.shopping.ui.redemption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.theme.InactiveBackgroundColor
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.atomic.AtomicReference

/**
 * The screen the guest shows to the staff after redeeming a prize: the prize, its code, and a timer (counting down
 * to the redemption's deadline, or up from the redemption) over a shine that moves as the device rolls, so that a
 * screenshot can be told apart. "Picked up" leads to the success screen; the close button, shown for timed
 * redemptions, just closes it.
 */
class RedemptionConfirmationActivity : ComponentActivity() {

    companion object {
        /**
         * Extra key under which newIntent stores the config and the viewModel initializer reads it
         * back; both sides must use this same key.
         */
        private const val REDEMPTION_CONFIG_KEY = "redemption_config"

        /**
         * Only the config derived by fromRedemption travels in the intent, not the
         * RedemptionActive itself.
         */
        fun newIntent(context: Context, redemption: RedemptionActive): Intent =
            Intent(context, RedemptionConfirmationActivity::class.java).apply {
                putExtra(REDEMPTION_CONFIG_KEY, RedemptionConfirmationConfig.fromRedemption(redemption))
            }
    }

    /**
     * Koin builds the view model lazily, on its first access in onCreate, with the config as its
     * parameter; requireNotNull throws IllegalArgumentException if the activity was started
     * without the extra, for example with an intent not made by newIntent.
     */
    internal val viewModel: RedemptionConfirmationViewModel by viewModel {
        parametersOf(requireNotNull(intent.getParcelableExtra<RedemptionConfirmationConfig>(REDEMPTION_CONFIG_KEY)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SuccessScreen branch finishes this activity after starting the success screen, so
        // going back from there does not return to this confirmation.
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is RedemptionConfirmationDestinations.SuccessScreen -> {
                    startActivity(RedemptionSuccessScreenActivity.newIntent(this, destination.redemptionMessage))
                    finish()
                }
                RedemptionConfirmationDestinations.Close -> finish()
            }
        }
        setContentFullScreen {
            // Both flows are collected once for the whole content and passed down as State holders
            // rather than values, so each value is read only inside the composable that shows it,
            // and a timer tick or a roll change does not recompose this scope.
            val counterState = viewModel.timerState.collectAsState()
            val rollState = viewModel.rollState.collectAsState()
            QuanolioTheme {
                RedemptionConfirmationActivityOnCreateClosure1x1(this, counterState, rollState)
            }
        }
    }

    /**
     * Connects the view model to RedemptionScreen: it collects the content state, passes
     * showDialog and hideDialog as the code-image callbacks, and forwards the timer and roll
     * lambdas untouched.
     */
    @Composable
    internal fun ScreenContent(
        viewModel: RedemptionConfirmationViewModel,
        counterState: () -> State<RedemptionTimerState>,
        rollState: () -> State<Double>,
    ) {
        // Reading through the delegate subscribes ScreenContent to redemptionState, so each new
        // content state recomposes the screen.
        val redemption by viewModel.redemptionState.collectAsState()
        RedemptionScreen(
            redemption = redemption,
            counterState = counterState,
            rollState = rollState,
            onCloseClick = RedemptionConfirmationActivityScreenContentClosure(viewModel),
            onActionClick = RedemptionConfirmationActivityScreenContentClosure2(viewModel),
            onCodeImageClick = viewModel::showDialog,
            onImageDialogDismiss = viewModel::hideDialog,
        )
    }

    @Composable
    private fun RedemptionScreen(
        redemption: RedemptionContentState,
        counterState: () -> State<RedemptionTimerState>,
        rollState: () -> State<Double>,
        onCloseClick: () -> Unit,
        onActionClick: () -> Unit,
        onCodeImageClick: () -> Unit,
        onImageDialogDismiss: () -> Unit,
    ) {
        // Modifier order matters here: the background comes before verticalScroll so it fills the
        // screen at any scroll offset, while the 24dp padding comes after it and scrolls with the
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mallColors.action)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Aligned to the end even though the column centres its children horizontally.
            if (redemption.showCloseButton) {
                CloseButton(Modifier.align(Alignment.End), onCloseClick)
            }
            Text(
                text = redemption.title,
                color = White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            ErrorHandlingImageComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp)),
                url = redemption.imageUrl,
                aspectRatio = redemption.imageRatio
            )
            // The timer row and its spacer appear together, so a redemption without a timer leaves
            // no empty gap above the code.
            if (redemption.showTimer) {
                Spacer(modifier = Modifier.height(16.dp))
                RedemptionContent(redemption.isActive, counterState, rollState)
            }
            redemption.code?.let { code ->
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.redemption_code, code),
                    color = White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // A code image without a ratio is drawn square (ratio 1f) at 60% of the width, and
            // tapping it asks to open the enlarged dialog.
            redemption.codeImageUrl?.let { codeImageUrl ->
                Spacer(modifier = Modifier.height(16.dp))
                ErrorHandlingImageComposable(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .clickable(onClick = onCodeImageClick),
                    url = codeImageUrl,
                    aspectRatio = redemption.codeImageRatio ?: 1f
                )
                Text(
                    text = stringResource(R.string.redemption_code_image_hint),
                    color = White,
                    fontSize = 12.sp
                )
            }
            // Null and blank messages are both skipped, so a blank string does not add a 16dp
            // spacer with no visible text.
            redemption.switchPaySuccessMessage?.takeIf { it.isNotBlank() }?.let { message ->
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = message, color = White, fontSize = 16.sp, textAlign = TextAlign.Center)
            }
            // The action button animates in and out when showActionButton changes, instead of
            // jumping into the layout.
            AnimatedVisibility(visible = redemption.showActionButton) {
                RedemptionConfirmationActivityScreenContentClosure7x1(redemption, onActionClick)
            }
        }
        // Copied to a local so the null check on the next line smart-casts it for the ImageDialog
        // call.
        val codeImageUrl = redemption.codeImageUrl
        // Drawn outside the scrolling column. It opens only when the flag is set and there is an
        // image to enlarge, and it uses the same square fallback ratio.
        if (redemption.showImageCodeDialog && codeImageUrl != null) {
            ImageDialog(codeImageUrl, redemption.codeImageRatio ?: 1f, onImageDialogDismiss)
        }
    }

    // The timer, over a shine that follows the roll of the device
    @Composable
    private fun RedemptionContent(
        isActive: Boolean,
        counterState: () -> State<RedemptionTimerState>,
        rollState: () -> State<Double>,
    ) {
        // Remembered per rollState lambda, so the derived state is rebuilt only when a different
        // lambda is passed; readers of rollRatio recompose only when the derived result changes,
        // not on every roll reading.
        val rollRatio = remember(rollState) {
            derivedStateOf(RedemptionConfirmationActivityRedemptionContentRollRatioClosure1x1x1(rollState))
        }
        // A new reference is made on each composition, holding the time read now; reading
        // counterState().value here subscribes RedemptionContent to the timer, so every tick
        // recomposes it.
        val timerText = AtomicReference<String?>(counterState().value.formattedTime)
        // A full-width 56dp box coloured by isActive, whose content can read the box's measured
        // size through BoxWithConstraints.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(if (isActive) mallColors.state else InactiveBackgroundColor),
            contentAlignment = Alignment.Center
        ) {
            RedemptionConfirmationActivityRedemptionContentClosure1x3(rollRatio, timerText)
        }
    }

    @Composable
    private fun ImageDialog(url: String, aspectRatio: Float, onDismiss: () -> Unit) {
        // onDismissRequest fires on a back press or a tap outside the dialog; ScreenContent wires
        // it to the view model's hideDialog.
        Dialog(onDismissRequest = onDismiss) {
            RedemptionConfirmationActivityImageDialogClosure2(url, aspectRatio)
        }
    }

    /**
     * Renders the screen with a sample state that turns on the close button, the timer and the
     * action button.
     */
    @Preview
    @Composable
    private fun RedemptionActivityPreview() {
        QuanolioTheme {
            RedemptionScreen(
                redemption = RedemptionContentState(
                    id = 0,
                    isActive = true,
                    showActionButton = true,
                    actionButtonText = "Show to the staff",
                    showCloseButton = true,
                    showTimer = true,
                    title = "Preview prize",
                    imageUrl = "",
                    imageRatio = 4f / 3f
                ),
                counterState = RedemptionConfirmationActivityRedemptionActivityPreviewClosure,
                rollState = RedemptionConfirmationActivityRedemptionActivityPreviewClosure2,
                onCloseClick = RedemptionConfirmationActivityScreenContentClosure5,
                onActionClick = RedemptionConfirmationActivityScreenContentClosure6,
                onCodeImageClick = RedemptionConfirmationActivityScreenContentClosure5,
                onImageDialogDismiss = RedemptionConfirmationActivityScreenContentClosure6,
            )
        }
    }
}
