package it.quanolio.shopping.ui.dialogs

import it.quanolio.shopping.domain.common.model.AlertDialogState

import kotlinx.coroutines.flow.StateFlow

/**
 * Displays an alert dialog with given [String] message. [ErrorDialogTypes] is passed
 * to handle user's interaction
 *
 * @see [LoadingErrorDialogDelegate.showErrorDialog]
 */
interface ILoadingErrorDialogDelegate {
    fun showLoading()
    fun dismissLoading()
    /**
     * Implementations may also end the loading state; LoadingErrorDialogDelegate hides the loading
     * indicator before showing the dialog.
     */
    fun showErrorDialog(message: String)
    fun dismissErrorDialog()

    val loadingState: StateFlow<Boolean>
    val errorDialogState: StateFlow<AlertDialogState?>
}
