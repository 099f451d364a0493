/*
 * Renders a Material alert dialog from an AlertDialogState and shows nothing unless the state is
 * Shown. The title and message appear only when they are non-blank, and each button appears only
 * when its DialogButtonConfig is Shown. Button taps are reported through action with the dialog's
 * type and which button was pressed. The caller must then update the state to hide the dialog.
 */
package it.quanolio.shopping.ui.composables.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.composables.theme.mallColors

@Composable
fun StatefulAlertDialog(
    dialogState: AlertDialogState,
    action: (type: DialogType, dialogButtonType: DialogButtonType) -> Unit
) {
    // The star projection accepts Shown with any type argument.
    if (dialogState is AlertDialogState.Shown<*>) {

        // Outside taps and back presses are ignored, so the dialog closes only when the caller
        // replaces dialogState with a state that is not Shown.
        AlertDialog(
            onDismissRequest = {

            },
            confirmButton = {
                if (dialogState.positiveButtonConfig is DialogButtonConfig.Shown) {
                    // The positive button fills the confirm slot and the negative one fills the
                    // dismiss slot. Both use the same action color and bold 14sp text.
                    TextButton(
                        onClick = {
                            action(dialogState.dialogType, DialogButtonType.Positive)
                        }
                    ) {
                        Text(
                            text = dialogState.positiveButtonConfig.text,
                            color = mallColors.action,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W700,
                        )
                    }
                }
            },
            dismissButton = {
                if (dialogState.negativeButtonConfig is DialogButtonConfig.Shown) {
                    TextButton(
                        onClick = {
                            action(dialogState.dialogType, DialogButtonType.Negative)
                        }
                    ) {
                        Text(
                            text = dialogState.negativeButtonConfig.text,
                            color = mallColors.action,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W700,
                        )
                    }
                }
            },
            title = {
                if (dialogState.title.isNullOrBlank() == false) {
                    // A title that is null, empty or only whitespace leaves the title slot empty.
                    Text(dialogState.title, fontSize = 18.sp, fontWeight = FontWeight.W500)
                }
            },
            text = {
                if (dialogState.message.isNullOrBlank() == false) {
                    // The message follows the same blank check, so a dialog can show only buttons.
                    Text(dialogState.message, fontSize = 15.sp, fontWeight = FontWeight.W400)
                }
            }
        )
    }
}
