package it.quanolio.shopping.ui.more.settings.update

import x6.b

interface DiscardChangesDialogView {
    fun showDiscardChangesDialog()
    val discardChangesClicked: b<Unit>
}
