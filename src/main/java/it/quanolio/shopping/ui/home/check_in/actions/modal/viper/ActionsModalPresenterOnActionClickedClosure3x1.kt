/*
 * Supplies the longer-wait check-in message from the presenter's strings each time it is invoked.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import it.quanolio.shopping.R

internal class ActionsModalPresenterOnActionClickedClosure3x1(private val presenter: ActionsModalPresenter) : () -> String {
    override fun invoke() = presenter.getString(R.string.taking_longer_check_in)
}
