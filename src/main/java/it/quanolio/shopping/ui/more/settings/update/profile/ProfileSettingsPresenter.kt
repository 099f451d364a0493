/*
 * Runs the profile settings screen, where the user edits their email and a server-supplied list of
 * demographic fields. The presenter subscribes to view events when attached, keeps only values
 * that differ from the stored ones, and validates them locally on request. On save it sends the
 * email first and then the demographics, one after the other. Each step clears its own pending
 * state when it succeeds, so a failed save keeps only what still has to be sent.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.more.settings.UpdateToastType
import it.quanolio.shopping.ui.more.settings.update.UpdateViperPresenter
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers

internal class ProfileSettingsPresenter : UpdateViperPresenter<ProfileSettingsContract.View, ProfileSettingsContract.Interactor, ProfileSettingsContract.Routing>() {
    /**
     * Pending email, set only while it differs from the interactor's current email; null means
     * nothing to send.
     */
    private var newEmail: String? = null
    /**
     * The last demographic fields loaded from or returned by the server; dirtiness checks,
     * validation and the full update map all compare against these.
     */
    private var currentDynamicFields: List<DynamicField> = emptyList()
    /**
     * Pending demographic edits keyed by field key; an entry is removed when the user types the
     * stored value back.
     */
    private val demographicsChanges = mutableMapOf<String, String>()

    override fun attachView(view: ProfileSettingsContract.View) {
        super.attachView(view)

        // With the email field hidden, no email focus events are wired, and attemptUpdate leaves
        // out the email request.
        if (interactor.shouldHideEmailField()) {
            view.hideEmailField()
        } else {
            view.setCurrentEmail(interactor.currentEmail)
            addSubscription(view.uiEvents
                    .ofType(ProfileUiEvent.FocusChange.Email::class.java)
                    .subscribeSafe { focusChange ->
                        handleFocusChange(focusChange.hasFocus,
                                ProfileSettingsPresenterAttachViewClosure1x1(this, focusChange),
                                ProfileSettingsPresenterAttachViewClosure1x2(view)
                        )
                    })
        }

        // The fields are stored before they are displayed, so later value changes are compared
        // against what the user sees.
        addSubscription(interactor.demographicFields
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeSafe { fields ->
                    currentDynamicFields = fields
                    view.displayDynamicFields(fields)
                })

        addSubscription(view.uiEvents
                .ofType(ProfileUiEvent.ValueChange::class.java)
                .subscribeSafe { event ->
                    handleValueChange(event)
                })

        addSubscription(view.uiEvents
                .ofType(ProfileUiEvent.FocusChange.Demographics::class.java)
                .subscribeSafe { focusChange ->
                    handleFocusChange(focusChange.hasFocus,
                            ProfileSettingsPresenterAttachViewClosure4x1(this, focusChange),
                            ProfileSettingsPresenterAttachViewClosure4x2(view, focusChange)
                    )
                })

        addSubscription(view.viewStarted.subscribeSafe {
            interactor.logViewStarted(view.screen)
        })

        addSubscription(view.viewStopped.subscribeSafe {
            interactor.logViewStopped(view.screen)
        })
    }

    override fun createInteractor() =
            ProfileSettingsContract.Module.interactor()

    override fun createRouting() =
            ProfileSettingsContract.Module.routing()

    /**
     * For example, typing a field back to its original value removes its entry, which can make
     * this false again.
     */
    override fun hasUnsavedChanges() =
            demographicsChanges.isNotEmpty() || !newEmail.isNullOrEmpty()

    override fun attemptUpdate() {
        // concat subscribes to the requests in order and stops at the first error, so a failed
        // email update means the demographics are never sent.
        addSubscription(Completable.concat(when (interactor.shouldHideEmailField()) {
            true -> listOf(attemptDemographicsUpdate())
            false -> listOf(attemptEmailUpdate(), attemptDemographicsUpdate())
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs before either request starts, so the button is locked
                    // while the save is in flight.
                    view?.disableSaveButton()
                    view?.showUpdateToast(UpdateToastType.UPDATING, R.string.loading)
                }.subscribeBy(
                        onComplete = {
                            view?.showUpdateToast(UpdateToastType.SUCCESS, R.string.profile_updated)
                            interactor.logGuestUpdated()
                        },
                        onError = { throwable ->
                            view?.enableSaveButton()
                            view?.showUpdateToast(UpdateToastType.ERROR, throwable.getNetworkError().message)
                        }
                ))
    }

    override fun validateAllInputs(): Boolean {
        var allInputsAreValid = true

        for (field in currentDynamicFields) {
            // Old errors are cleared first; a field that now passes shows no error.
            view?.hideDemographicError(field.key)
            // Unchanged fields are only checked when required; blank optional input is accepted
            allInputsAreValid = when (val inputValue = demographicsChanges[field.key]) {
                // Unchanged field: only a required one is validated, against its stored value or
                // "" when that is null.
                null -> when {
                    ValidationRule.Required in field.validation ->
                        validateDemographicField(field.key, field.value ?: "")
                    else -> true
                }
                else -> when {
                    // Changed field: an optional field cleared to blank is accepted, while any
                    // non-blank input is validated.
                    ValidationRule.Required in field.validation || inputValue.isNotBlank() ->
                        validateDemographicField(field.key, inputValue)
                    else -> true
                }
            } && allInputsAreValid
        }

        // The elvis binds tighter than &&, so the pending email is always validated and its error
        // shown. When there is no pending email this side counts as true.
        return newEmail?.let { validateEmailField(it) } ?: true && allInputsAreValid
    }

    override fun logChanges() {
        interactor.logSavedProfile(demographicsChanges.toMap(), newEmail)
    }

    private fun handleValueChange(change: ProfileUiEvent.ValueChange) {
        when (change) {
            is ProfileUiEvent.ValueChange.Demographics -> when {
                // A value edited back to its stored value drops out of the map instead of being
                // kept as a change.
                change.propertyIsDirty() -> demographicsChanges[change.key] = change.value
                else -> demographicsChanges.remove(change.key)
            }
            is ProfileUiEvent.ValueChange.Email -> newEmail = when {
                change.propertyIsDirty() -> change.value
                else -> null
            }
        }

        updateSaveButton()
    }

    /**
     * A demographic value is dirty when no loaded field has the same key with the same value. A
     * key that is missing from the loaded fields therefore always counts as a change.
     */
    private fun ProfileUiEvent.ValueChange.propertyIsDirty(): Boolean = when (this) {
        is ProfileUiEvent.ValueChange.Demographics ->
            currentDynamicFields.none { it.key == this.key && it.value == this.value }
        is ProfileUiEvent.ValueChange.Email -> interactor.currentEmail != this.value
    }

    private fun attemptDemographicsUpdate() = when {
        // Example: changes {a="1"} with loaded fields a="0", b="2" and c=null send {a="1", b="2"};
        // c is left out because its value is null.
        demographicsChanges.isNotEmpty() -> interactor.updateDemographics(
                // The update sends every field: changed values plus the current values of the rest
                mutableMapOf<String, String>().apply {
                    putAll(demographicsChanges)

                    for (field in currentDynamicFields)
                        if (!demographicsChanges.containsKey(field.key)) {
                            field.value?.let { put(field.key, it) }
                        }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess { demographics ->
                    currentDynamicFields = demographics
                    // The server's returned fields become the new baseline, so saved values no
                    // longer count as changes.
                    demographicsChanges.clear()
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Only validation errors are mapped onto single fields here; the caller's
                    // onError still shows the general error toast.
                    when (val error = it.getNetworkError().custom) {
                        is NetworkError.Custom.Validation -> for (field in error.fields)
                            view?.showDemographicError(field, L10n(R.string.invalid_input_data))
                        else -> Unit
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    // The guest is refreshed only after the demographics update succeeds; its
                    // result is dropped by ignoreElement.
                    interactor.refreshGuest()
                }.ignoreElement()
        else -> Completable.complete()
    }

    private fun attemptEmailUpdate() = newEmail?.let { email ->
        interactor.updateEmail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess {
                    // newEmail is cleared on success, so if the following demographics step fails,
                    // the next save does not resend the email.
                    interactor.saveUpdatedGuest(it)
                    newEmail = null
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // A validation error is shown on the email field only when "email" is among
                    // the rejected fields.
                    when (val error = it.getNetworkError().custom) {
                        is NetworkError.Custom.Validation -> when {
                            "email" in error.fields ->
                                view?.showEmailError(L10n(R.string.invalid_input_data))
                        }
                        else -> Unit
                    }
                }.ignoreElement()
    } ?: Completable.complete()

    /**
     * Passes the loaded field with this key, or null if there is none, so the interactor can apply
     * that field's rules.
     */
    fun validateDemographicField(key: String, value: String) = validateField(
            change = ProfileUiEvent.ValueChange.Demographics(key, value),
            showError = { error ->
                view?.showDemographicError(key, error)
            },
            hideError = {
                view?.hideDemographicError(key)
            },
            field = currentDynamicFields.firstOrNull { it.key == key }
    )

    fun validateEmailField(email: String) = validateField(
            change = ProfileUiEvent.ValueChange.Email(email),
            showError = { error ->
                view?.showEmailError(error)
            },
            hideError = {
                view?.hideEmailError()
            }
    )

    private fun validateField(change: ProfileUiEvent.ValueChange,
                              showError: (String) -> Unit,
                              hideError: () -> Unit,
                              field: DynamicField? = null): Boolean {
        // Only local checks run here, with no network call; any number of errors can come back.
        val errors = interactor.getFieldLocalErrors(change, field)

        return when {
            errors.isNotEmpty() -> {
                // Only the first error is shown, so the user sees one message per field at a time.
                val error = errors.first()
                showError(error)
                false
            }

            else -> {
                hideError()
                true
            }
        }
    }
}
