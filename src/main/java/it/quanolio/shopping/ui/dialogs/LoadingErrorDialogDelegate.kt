/*
 * Holds loading and error-dialog state in two StateFlows that a screen observes, and exposes only
 * read-only views of them. showLoading and dismissLoading flip the loading flag. showErrorDialog
 * wraps the given message in a server-error alert with close and try-again buttons, and
 * dismissErrorDialog resets it to Dismissed.
 */
package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.util.L10n

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingErrorDialogDelegate : ILoadingErrorDialogDelegate {
    /**
     * Starts as Dismissed rather than null, so observers always receive a state object.
     */
    private val _errorDialogState = MutableStateFlow<AlertDialogState>(Dismissed)
    override val errorDialogState get() = _errorDialogState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    override val loadingState get() = _loadingState.asStateFlow()

    override fun showLoading() {
        _loadingState.value = true
    }

    override fun dismissLoading() {
        _loadingState.value = false
    }

    /**
     * @param message the message which is displayed in the dialog
     */
    override fun showErrorDialog(message: String) {
        // Clears the spinner first, because the two flows are independent and the loading flag
        // would otherwise stay true under the error dialog.
        dismissLoading()

        _errorDialogState.value = AlertDialogState.Shown(
            dialogType = ErrorDialogTypes.SERVER_ERROR,
            negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.close)),
            positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.try_again)),
            title = L10n(R.string.error_occurred),
            message = message
        )
    }

    override fun dismissErrorDialog() {
        _errorDialogState.value = Dismissed
    }
}
