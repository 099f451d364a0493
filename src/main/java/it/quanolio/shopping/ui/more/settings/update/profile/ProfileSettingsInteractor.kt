/*
 * Serves the profile settings screen by passing reads and writes to the repositories, API client,
 * strategy factory and trackers that Koin injects lazily on first use. Email and demographic edits
 * go to the server as maps from field key to value. They come back as Rx singles holding the
 * updated guest or field list, and nothing is sent until the caller subscribes. Local validation
 * builds localized error strings, and the logging methods forward to the static events helper or
 * the aggregate tracker.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import android.util.Patterns
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileSettingsInteractor : BaseRxInteractor(), ProfileSettingsContract.Interactor, KoinComponent {

    private val demographicsRepository: IDemographicsRepository by inject()

    private val guestRepo: IGuestRepository by inject()

    private val appStrategies: AppStrategiesFactory by inject()

    private val api: IQuanolioApi by inject()

    private val aggregateTracker: IAggregateTracker by inject()

    override val currentEmail: String get() {
        // Returns an empty string instead of null when no guest is stored locally or its email is
        // null.
        return guestRepo.getLocalGuest()?.email ?: ""
    }

    override fun updateEmail(updatedEmail: String): Single<Guest> {
        // The request map holds only the single "email" entry.
        return api.updateGuestProperties(mapOf("email" to updatedEmail))
    }

    override val demographicFields: Single<List<DynamicField>> get() {
        return demographicsRepository.getDynamicDemographics()
    }

    override fun updateDemographics(updatedInputs: Map<String, String>): Single<List<DynamicField>> {
        return demographicsRepository.sendDemographics(updatedInputs)
    }

    // The email field is hidden when a custom change-email flow is configured.
    override fun shouldHideEmailField(): Boolean {
        return appStrategies.profileSettings.customChangeEmail != null
    }

    override fun refreshGuest(): Single<Guest> {
        return guestRepo.refreshGuest()
    }

    override fun saveUpdatedGuest(updatedGuest: Guest) {
        // Updates the locally stored guest only and sends no network request.
        guestRepo.setLocalGuest(updatedGuest)
    }

    override fun logGuestUpdated() {
        aggregateTracker.guestUpdated()
    }

    override fun logViewStarted(screen: AnalyticsEvent.ScreenEnum) {
        Events.startView(screen)
    }

    override fun logViewStopped(screen: AnalyticsEvent.ScreenEnum) {
        Events.stopView(screen)
    }

    /**
     * Logs which fields were saved, not their values. For input keys age and city with a non-null
     * email, the event gets "age,city,email". With a null email it gets "age,city", and the order
     * follows the map's key iteration.
     */
    override fun logSavedProfile(updatedInputs: Map<String, String>, email: String?) {
        val fields = updatedInputs.keys.toMutableList()
        if (email != null) {
            fields.add("email")
        }
        Events.savedProfile(fields.joinToString(separator = ","))
    }

    /**
     * Returns an empty list when the value passes. A null field, or a field without validation
     * rules, also yields no errors.
     */
    override fun getFieldLocalErrors(inputChange: ProfileUiEvent.ValueChange, field: DynamicField?): List<String> {
        val context = QuanolioApplication.appContext
        return mutableListOf<String>().apply {
            when (inputChange) {
                is ProfileUiEvent.ValueChange.Email -> {
                    // The value must fully match the pattern; a valid address embedded in other
                    // text fails.
                    if (!Patterns.EMAIL_ADDRESS.matcher(inputChange.value).matches()) {
                        add(context.getString(R.string.invalid_email))
                    }
                }
                is ProfileUiEvent.ValueChange.Demographics -> {
                    // Every failing rule adds its own message, so several errors can come back at
                    // once.
                    field?.validation?.forEach { validation ->
                        if (!validation.validate(inputChange.value)) {
                            add(validation.getErrorMessage(context))
                        }
                    }
                }
            }
        }
    }

}
