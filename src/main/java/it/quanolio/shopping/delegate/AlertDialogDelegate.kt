/*
 * Turns AlertDialogState values into at most one visible AlertDialog. A Shown state replaces any
 * visible dialog with a new one that can't be cancelled, and its button presses go to action.
 * Dismissed closes the current dialog.
 */
package it.quanolio.shopping.delegate

import android.content.Context
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.util.widgets.configButtons

class AlertDialogDelegate(
    val context: Context,
    val action: (DialogType, DialogButtonType) -> Unit = { _, _ -> }
) : IAlertDialogDelegate {

    // Holds the last dialog built so that later states can dismiss it. It is reassigned on every
    // Shown state and never cleared.
    private var alertDialog: AlertDialog? = null

    override fun handleDialogsState(state: AlertDialogState) {
        if (state is AlertDialogState.Shown<*>) {
            // Closing the old dialog first keeps a second Shown state from stacking a dialog over
            // it.
            if (alertDialog?.isShowing == true) alertDialog?.dismiss()
            alertDialog =
                AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(state.title)
                    .setMessage(state.message)
                    .configButtons(state) { dialogType, btnIdentifier ->
                        action(dialogType, btnIdentifier)
                    }
                    .show()
        } else if (state == Dismissed) {
            alertDialog?.dismiss()
        }
    }

}
