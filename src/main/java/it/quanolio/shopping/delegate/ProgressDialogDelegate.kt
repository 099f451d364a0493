/*
 * Shows and hides one lazily created full-screen spinner fragment in response to
 * ProgressDialogState. show and dismiss are shortcuts through the same state handling. Showing
 * works only when context is an AppCompatActivity.
 */
package it.quanolio.shopping.delegate

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.FullScreenLoadingSpinner

class ProgressDialogDelegate(
    val context: Context,
) : IProgressDialogDelegate, ISupportProgressDialogDelegate {

    private val loadingDialog: Lazy<FullScreenLoadingSpinner> = lazy { FullScreenLoadingSpinner() }

    override fun handleDialogsState(state: ProgressDialogState) {
        when (state) {
            is ProgressDialogState.Shown -> {

                // Skips a second show while the spinner is already added. isInitialized avoids
                // creating the spinner only to run this check.
                if (loadingDialog.isInitialized() && loadingDialog.value.isAdded) return

                (context as? AppCompatActivity)?.run {
                    loadingDialog.value.show(supportFragmentManager, null)
                    // Commits the show transaction now, so isAdded is already true if another
                    // Shown state arrives straight after.
                    supportFragmentManager.executePendingTransactions()
                }
            }
            Dismissed -> {
                if (loadingDialog.isInitialized()) loadingDialog.value.dismiss()
            }
        }
    }

    override fun dismiss() {
        handleDialogsState(Dismissed)
    }

    override fun show() {
        handleDialogsState(ProgressDialogState.Shown)
    }
}
