/*
 * Deferred action that makes the presenter validate one demographic field, using the key and value
 * captured from a focus-change event.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import it.quanolio.shopping.ui.demographics.ProfileUiEvent

internal class ProfileSettingsPresenterAttachViewClosure4x1(
        private val presenter: ProfileSettingsPresenter,
        private val focusChange: ProfileUiEvent.FocusChange.Demographics
) : () -> Unit {
    override fun invoke() {
        presenter.validateDemographicField(focusChange.key, focusChange.value)
    }
}
