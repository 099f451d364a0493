/*
 * Implements the QR progress dialog's content as a composable function object. Progress, title and
 * action card from the constructor seed remembered state, which feeds the dialog's TopSection. The
 * BottomBar gets two closures: one holds an activity-result launcher and the view, the other the
 * dialog. A returned activity result either replaces progress and title, recomposing the top
 * section, or dismisses the dialog.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress

internal class QRProgressModalDialogOnCreateViewClosure1x1(
    private val passedProgress: Progress,
    private val passedTitle: String,
    private val passedActionCard: CardConfig?,
    private val dialog: QRProgressModalDialog,
    private val view: ComposeView,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Unkeyed remember keeps these states across recompositions, so the constructor values
        // only seed them; action card state is never written here.
        val progressState = remember { mutableStateOf(passedProgress) }
        val titleState = remember { mutableStateOf(passedTitle) }
        val actionCardState = remember { mutableStateOf(passedActionCard) }

        // The launcher is registered during composition and survives recompositions, so the
        // bottom-bar closure can launch with it later.
        val scannerActivityLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) { activityResult ->
            // Shows the scanner's updated progress, or closes the dialog when the scanner returned none
            val updatedProgress = activityResult.data?.getParcelableExtra<Progress>("updated_progress_key")
            val actionName = activityResult.data?.getStringExtra("action_name_key")
            // Both extras must be present; a result with no data intent makes both null and also
            // dismisses.
            if (updatedProgress == null || actionName == null) {
                dialog.dismiss()
                return@rememberLauncherForActivityResult
            }
            // Writing state values recomposes the content, because their reads below subscribe to
            // them.
            progressState.value = updatedProgress
            titleState.value = actionName
        }

        QuanolioTheme {
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
            ) {
                dialog.TopSection(
                    titleState.value,
                    progressState.value,
                    actionCardState.value,
                )

                dialog.BottomBar(
                    QRProgressModalDialogOnCreateViewClosure1x1x1x1x1(scannerActivityLauncher, view),
                    QRProgressModalDialogOnCreateViewClosure1x1x1x1x2(dialog)
                )
            }
        }

    }
}
