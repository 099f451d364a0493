/*
 * Deferred action that runs the presenter's email validation on the value captured from the
 * focus-change event.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import it.quanolio.shopping.ui.demographics.ProfileUiEvent

internal class ProfileSettingsPresenterAttachViewClosure1x1(
        private val presenter: ProfileSettingsPresenter,
        private val focusChange: ProfileUiEvent.FocusChange.Email
) : () -> Unit {
    override fun invoke() {
        presenter.validateEmailField(focusChange.value)
    }
}
