/*
 * Deferred action that clears the email error shown by the view.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

internal class ProfileSettingsPresenterAttachViewClosure1x2(private val view: ProfileSettingsContract.View) : () -> Unit {
    override fun invoke() {
        view.hideEmailError()
    }
}
