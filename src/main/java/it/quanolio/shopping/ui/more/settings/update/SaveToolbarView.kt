package it.quanolio.shopping.ui.more.settings.update

import x6.b

interface SaveToolbarView {
    fun disableSaveButton()
    fun enableSaveButton()
    val saveClicked: b<Unit>
    fun hideKeyboard()
}
