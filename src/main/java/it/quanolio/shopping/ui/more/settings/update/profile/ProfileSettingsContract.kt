package it.quanolio.shopping.ui.more.settings.update.profile

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import android.app.Activity
import it.quanolio.shopping.ui.more.settings.update.BackHandlingRouting
import it.quanolio.shopping.ui.more.settings.update.UpdateView
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import io.reactivex.subjects.PublishSubject
/**
 * Contract for [ProfileSettingsFragment]
 */
interface ProfileSettingsContract {

    /**
     * View side of the profile settings screen; field edits and focus changes reach the presenter
     * only through uiEvents.
     */
    interface View : UpdateView {

        val uiEvents: Observable<UiEvent>

        /**
         * The Int payload carries no meaning; the fragment emits 1 on each onStart and onStop, so
         * only the emission itself counts.
         */
        val viewStarted: PublishSubject<Int>
        val viewStopped: PublishSubject<Int>

        /**
         * The value may be empty, as Interactor.currentEmail allows.
         */
        fun setCurrentEmail(currentEmail: String)

        fun showEmailError(errorMessage: String)

        /**
         * Display all given dynamic fields [dynamicFields] after placing them in a
         * [it.quanolio.shopping.ui.demographics.fields.base.ProfileField]
         */
        fun displayDynamicFields(dynamicFields: List<DynamicField>)

        /**
         * Meant to follow a true result from Interactor.shouldHideEmailField.
         */
        fun hideEmailField()

        fun hideEmailError()

        /**
         * fieldKey is matched against DynamicField.key of the displayed fields.
         */
        fun hideDemographicError(fieldKey: String)

        fun showDemographicError(fieldKey: String, errorMessage: String)

        /**
         * Passed to logViewStarted and logViewStopped so analytics know which screen started or
         * stopped.
         */
        val screen: AnalyticsEvent.ScreenEnum
    }

    interface Interactor : ViperRxInteractor {

        /**
         * Represent the current Guest's email, may be empty.
         */
        val currentEmail: String

        /**
         * Represent the dynamic demographic fields.
         */
        val demographicFields: Single<List<DynamicField>>

        /**
         * @return the List<String> containing all local errors (a field may have several)
         * according to a field value change [valueChange],
         * or an empty List in case it does not have any.
         */
        fun getFieldLocalErrors(valueChange: ProfileUiEvent.ValueChange, field: DynamicField? = null): List<String>

        /**
         * Update all given demographic fields of a Guest([answers]),
         *
         * @return its [Single] representation.
         */
        fun updateDemographics(answers: Map<String, String>): Single<List<DynamicField>>

        /**
         * Update the Guest's email.
         */
        fun updateEmail(email: String): Single<Guest>

        /**
         * Refresh the current Guest.
         */
        fun refreshGuest(): Single<Guest>

        /**
         * Save the updated [guest].
         */
        fun saveUpdatedGuest(guest: Guest)

        /**
         * According to user's context, this field may be or not displayed.
         *
         * @return `true` if should hide email, `false` otherwise.
         */
        fun shouldHideEmailField(): Boolean

        /**
         * Log the guest updated analytics event.
         */
        fun logGuestUpdated()

        /**
         * Log the saved profile analytics event.
         */
        fun logSavedProfile(
                answersCount: Map<String, String>,
                email: String?)

        /**
         * Log the view started analytics event for [screen].
         */
        fun logViewStarted(screen: AnalyticsEvent.ScreenEnum)

        /**
         * Log the view stopped analytics event for [screen].
         */
        fun logViewStopped(screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : BackHandlingRouting<Activity> {

        /**
         * Attach the routing to [activity].
         */
        override fun attach(activity: ContextHolder)

    }

    /**
     * Module functions live in a companion object, so they are reachable as Module.interactor()
     * without an instance.
     */
    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // A preset interactor is returned if one is set; otherwise every call builds a new
                // ProfileSettingsInteractor, so callers should keep the result.
                return interactor ?: ProfileSettingsInteractor()
            }

            override fun routing(): Routing {
                // Same rule as interactor(): a preset routing is reused, otherwise a new one is
                // built on each call.
                return routing ?: ProfileSettingsRouting()
            }
        }
    }

}
