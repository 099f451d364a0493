/*
 * View contract for a toolbar save action: toggling whether it is enabled, emitting clicks, and
 * hiding the keyboard.
 */
package it.quanolio.shopping.ui.more.settings.update

import io.reactivex.subjects.PublishSubject
interface SaveToolbarView {
    fun disableSaveButton()
    fun enableSaveButton()
    val saveClicked: PublishSubject<Unit>
    fun hideKeyboard()
}
