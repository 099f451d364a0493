/*
 * Function object that dismisses the given dialog and then opens its actions modal.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress

class QRProgressModalDialogOnCreateViewClosure1x1x1x1x2(
    private val dialog: QRProgressModalDialog
): () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        dialog.openActionsModal()
    }

}
