/*
 * Contract for showing and dismissing the updated terms dialog.
 */
package it.quanolio.shopping.ui.dialogs.privacy

interface IUpdatedTermsDialogDelegate {
    fun show()
    fun dismiss()
}
