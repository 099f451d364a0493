/*
 * View contract for asking whether to discard edits; the subject emits when discarding is
 * confirmed.
 */
package it.quanolio.shopping.ui.more.settings.update

import io.reactivex.subjects.PublishSubject
interface DiscardChangesDialogView {
    fun showDiscardChangesDialog()
    val discardChangesClicked: PublishSubject<Unit>
}
