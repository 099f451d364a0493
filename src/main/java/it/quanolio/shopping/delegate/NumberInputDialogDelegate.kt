/*
 * Shows a dialog with an inflated text field for a Shown state, and dismisses it on Dismissed. The
 * dialog can't be cancelled. The inflated layout is kept in editTextLayout so that getInputField
 * can find the EditText later. Button presses and the keyboard Done key both pass the dialog type,
 * a button type and the field's current text to action.
 */
package it.quanolio.shopping.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.domain.common.model.NumberInputDialogState.Shown
import it.quanolio.shopping.util.widgets.configButtons

class NumberInputDialogDelegate(
    val context: Context,
    val action: (DialogType, DialogButtonType, String) -> Unit
) : INumberInputDialogDelegate {

    private var alertDialog: AlertDialog? = null
    private var editTextLayout: ViewGroup? = null

    /**
     * Runs on the created dialog before show(), so the soft input mode is already set when the
     * window first appears.
     */
    private fun requestInputFocusAndShowKeyboard(dialog: AlertDialog) {
        getInputField()?.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun setupKeyboardDoneClick(shown: Shown<*>) {
        getInputField()?.let { editText ->
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    action(shown.dialogType, DialogButtonType.Positive, editText.text.toString())
                }
                // Returning false leaves the editor action unconsumed, so the default Done
                // handling still runs after action is called.
                false
            }
        }
    }

    override fun handleDialogsState(state: NumberInputDialogState) {
        when (state) {
            is Shown<*> -> {
                if (alertDialog?.isShowing == true) alertDialog?.dismiss()

                val dialog = AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(View.inflate(context, R.layout.switch_pay_edit_text, null)?.also {
                        // Keeps the inflated root so that getInputField can look up the EditText.
                        // The cast fails if the layout root is not a ViewGroup.
                        editTextLayout = it as ViewGroup
                    })
                    .setTitle(state.title)
                    .setMessage(state.message)
                    .configButtons(state) { dialogType, btnIdentifier ->
                        getInputField()?.let { action(dialogType, btnIdentifier, it.text.toString()) }
                    }
                    .create()

                requestInputFocusAndShowKeyboard(dialog)
                dialog.show()
                alertDialog = dialog

                // Prefills the field only when a value is given, after the dialog is shown. A null
                // value leaves the inflated text as it is.
                state.inputFieldValue?.let {
                    getInputField()?.setText(it)
                }

                // Done is reported as DialogButtonType.Positive together with the current field
                // text.
                setupKeyboardDoneClick(state)
            }
            Dismissed -> alertDialog?.dismiss()
        }
    }

    /**
     * Returns null until the first Shown state has inflated the layout, so the callers' safe calls
     * do nothing before then.
     */
    private fun getInputField() = editTextLayout?.findViewById<EditText>(R.id.code_dialog)

}
