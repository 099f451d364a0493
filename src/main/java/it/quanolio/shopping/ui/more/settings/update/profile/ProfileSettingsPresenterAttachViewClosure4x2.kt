/*
 * Deferred action that hides the view's error for the demographic field whose key came from the
 * focus-change event.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import it.quanolio.shopping.ui.demographics.ProfileUiEvent

internal class ProfileSettingsPresenterAttachViewClosure4x2(
        private val view: ProfileSettingsContract.View,
        private val focusChange: ProfileUiEvent.FocusChange.Demographics
) : () -> Unit {
    override fun invoke() {
        view.hideDemographicError(focusChange.key)
    }
}
