/*
 * Interface for showing a terms dialog with an accept callback and for dismissing it.
 */
package it.quanolio.shopping.ui.dialogs.privacy

interface ITermsDialogDelegate {
    fun show(onAccept: () -> Unit)
    fun dismiss()
}
