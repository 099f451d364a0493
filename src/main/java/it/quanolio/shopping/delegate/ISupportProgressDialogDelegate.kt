package it.quanolio.shopping.delegate

interface ISupportProgressDialogDelegate {

    /**
     * Shows the progress dialog.
     */
    fun show()

    /**
     * Dismisses the progress dialog.
     */
    fun dismiss()

}
