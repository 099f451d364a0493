/*
 * Runs the password-change screen. Value and focus events from the view's uiEvents stream update a
 * map of non-empty field values and validate fields as focus changes. attemptUpdate sends the
 * stored password through the interactor on the io scheduler and reports progress, success or
 * failure as toasts on the main thread. attachView must run before any event is handled, because
 * the event subscriptions are created there. The interactor decides validity; the presenter only
 * shows or hides each field's error.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.more.settings.UpdateToastType
import it.quanolio.shopping.ui.more.settings.update.UpdateViperPresenter
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class PasswordUpdatePresenter :
    UpdateViperPresenter<
            PasswordUpdateContract.View,
            PasswordUpdateContract.Interactor,
            PasswordUpdateContract.Routing>() {

    /**
     * Holds only fields whose latest value is non-empty. Clearing a field removes its key, so a
     * missing key means the field is empty.
     */
    private val passwordFieldsChanges = mutableMapOf<PasswordFieldKey, String>()

    override fun attemptUpdate() {
        // With no non-empty password stored, the update is skipped without any toast.
        val password = passwordFieldsChanges[PasswordFieldKey.PASSWORD] ?: return

        addSubscription(
            interactor.updatePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Save stays disabled while the request runs; doFinally re-enables it after
                    // success, error or disposal.
                    view?.disableSaveButton()
                    view?.showUpdateToast(UpdateToastType.UPDATING, R.string.loading)
                }
                .doFinally { view?.enableSaveButton() }
                .subscribe(
                    {
                        view?.clearInputFields()
                        view?.showUpdateToast(UpdateToastType.SUCCESS, R.string.password_changed_message)
                    },
                    {
                        view?.showUpdateToast(UpdateToastType.ERROR, R.string.error_occurred)
                    })
        )
    }

    fun validateInput(key: PasswordFieldKey): Boolean {
        val result = when (key) {
            PasswordFieldKey.PASSWORD -> interactor.isPasswordValid(
                passwordFieldsChanges[PasswordFieldKey.PASSWORD]
            )
            // Both values are passed, and either may be null when its field is empty.
            PasswordFieldKey.PASSWORD_REPEAT -> interactor.isPasswordRepeatValid(
                passwordFieldsChanges[PasswordFieldKey.PASSWORD],
                passwordFieldsChanges[PasswordFieldKey.PASSWORD_REPEAT]
            )
        }

        // Each call both returns the result and updates the field's error display, so validating
        // is never silent.
        if (result.not()) {
            view?.showInputError(key)
        } else {
            view?.hideInputError(key)
        }

        return result
    }

    // Every field is validated first so that all input errors get shown
    override fun validateAllInputs(): Boolean =
        listOf(PasswordFieldKey.PASSWORD, PasswordFieldKey.PASSWORD_REPEAT)
            .map { validateInput(it) }
            .all { it }

    override fun createInteractor(): PasswordUpdateContract.Interactor = PasswordUpdateContract.Module.interactor()

    override fun createRouting(): PasswordUpdateContract.Routing = PasswordUpdateContract.Module.routing()

    override fun attachView(view: PasswordUpdateContract.View) {
        super.attachView(view)

        addSubscription(
            view.uiEvents
                .ofType(PasswordUiEvent.ValueChange::class.java)
                .subscribeSafe { change ->
                    handleValueChange(change)
                }
        )

        addSubscription(
            view.uiEvents
                .ofType(PasswordUiEvent.FocusChange::class.java)
                .subscribeSafe { event ->
                    handleFocusChange(
                        event.hasFocus,
                        { validateInput(event.key) },
                        { view.hideInputError(event.key) }
                    )
                }
        )
    }

    /**
     * Only the first field counts, so text in the repeat field alone is not an unsaved change.
     */
    override fun hasUnsavedChanges() = passwordFieldsChanges[PasswordFieldKey.PASSWORD].isNullOrEmpty().not()

    override fun logChanges() = interactor.logSavedPassword()

    private fun handleValueChange(change: PasswordUiEvent.ValueChange) {
        // For example, typing "a" stores "a" under the key, and deleting it back to "" removes the
        // key. The save button state is then re-evaluated in either case.
        if (propertyIsDirty(change)) {
            passwordFieldsChanges[change.key] = change.value
        } else {
            passwordFieldsChanges.remove(change.key)
        }

        updateSaveButton()
    }

    private fun propertyIsDirty(change: PasswordUiEvent.ValueChange) = change.value.isNotEmpty()
}
