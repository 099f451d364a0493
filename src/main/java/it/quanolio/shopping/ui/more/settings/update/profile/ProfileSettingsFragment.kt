/*
 * Profile settings screen: an email input plus a list of demographic fields built from
 * DynamicField data, with a ProfileSettingsPresenter as its presenter. Email edits, focus changes
 * and every field view's events all go into the one uiEvents subject, which the presenter
 * observes. The presenter answers through the show/hide methods, and per-field errors are found by
 * key among the views kept in displayedDynamicFields. onStart and onStop emit on viewStarted and
 * viewStopped.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.jakewharton.rxbinding3.widget.textChanges
import it.quanolio.shopping.GlobalConfig
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.ChoiceField
import it.quanolio.shopping.ui.demographics.fields.DateField
import it.quanolio.shopping.ui.demographics.fields.FullNameField
import it.quanolio.shopping.ui.demographics.fields.IntegerField
import it.quanolio.shopping.ui.demographics.fields.StringField
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenField
import it.quanolio.shopping.ui.more.settings.buttons.ProfileButtonsFragment
import it.quanolio.shopping.ui.more.settings.update.UpdateViperFragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone

import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
class ProfileSettingsFragment : UpdateViperFragment<ProfileSettingsContract.View>(), ProfileSettingsContract.View {

    /**
     * Holds the field views added by displayDynamicFields so the error methods can look them up by
     * key; it is only ever appended to.
     */
    private var displayedDynamicFields: MutableList<ProfileField> = mutableListOf()

    /**
     * Each getter looks the view up again on every access through requireView, so it throws if
     * used while the fragment has no view.
     */
    private val edit_text_layout_email get() = requireView().findViewById<TextInputLayout>(R.id.edit_text_layout_email)
    private val edit_text_email get() = requireView().findViewById<EditText>(R.id.edit_text_email)
    private val dynamic_linear_layout get() = requireView().findViewById<LinearLayout>(R.id.dynamic_linear_layout)

    /**
     * Shared sink for all input: the email listeners push into it and every ProfileField built
     * below is handed the same subject.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    /**
     * Both subjects emit the constant 1; only the emission itself signals the start or stop.
     */
    override val viewStarted: PublishSubject<Int> = PublishSubject.create()
    override val viewStopped: PublishSubject<Int> = PublishSubject.create()

    override fun getLayoutId(): Int {
        return R.layout .fragment_profile_settings
    }

    override fun createPresenter(): ViperPresenter<ProfileSettingsContract.View> {
        return ProfileSettingsPresenter()
    }

    override val toolbarTitle: String get() {
        return getString(R.string.profile_settings)
    }

    override fun hideEmailField() {
        requireView().findViewById<View>(it.quanolio.epe.R.id.edit_text_layout_email).gone()
    }

    override fun hideEmailError() {
        edit_text_layout_email.error = null
    }

    override fun showEmailError(errorMessage: String) {
        edit_text_layout_email.error = errorMessage
    }

    override fun setCurrentEmail(currentEmail: String) {
        edit_text_email.setText(currentEmail)
    }

    /**
     * Display all given dynamic fields [dynamicFields] after placing them in a
     * [it.quanolio.shopping.ui.demographics.fields.base.ProfileField]
     */
    override fun displayDynamicFields(dynamicFields: List<DynamicField>) {
        // Each known field type becomes a view in ICON display mode. Unknown types map to null and
        // mapNotNull drops them, so five fields with one Unknown give four views.
        val profileFields = dynamicFields.mapNotNull { dynamicField ->
            when (dynamicField.type) {
                is InputFieldType.Integer -> IntegerField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.Date -> DateField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.Choice -> ChoiceField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.Name -> FullNameField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.String -> StringField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.Children -> ChildrenField(context, dynamicField, uiEvents, displayMode = FieldDisplayMode.ICON)
                is InputFieldType.Unknown -> null
            }
        }

        // Views are added in the list's order and recorded for later error lookups.
        profileFields.forEach { profileField ->
            dynamic_linear_layout.addView(profileField)
            displayedDynamicFields.add(profileField)
        }
    }

    override fun showDemographicError(fieldKey: String, errorMessage: String) {
        // firstOrNull returns the earliest recorded view with this key; if none matches, the call
        // does nothing.
        displayedDynamicFields
                // find corresponding field
                .firstOrNull { it.dynamicField.key == fieldKey }
                // display its error message
                ?.displayError(errorMessage)
    }

    override fun hideDemographicError(fieldKey: String) {
        displayedDynamicFields
                // find corresponding field
                .firstOrNull { it.dynamicField.key == fieldKey }
                // hides its error message
                ?.hideError()
    }

    override fun onStart() {
        super .onStart()
        // The emission comes after super.onStart, so observers see it once the fragment is
        // started.
        viewStarted .onNext(1)
    }

    override fun onStop() {
        super .onStop()
        viewStopped .onNext(1)
    }

    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.PROFILE_SETTINGS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super .onViewCreated(view, savedInstanceState)

        // Listeners and the buttons fragment are set up before the checks below, so they also run
        // in unit tests.
        setupEmailFieldListeners()
        loadButtonsFragment()

        if (GlobalConfig.isInUnitTest()) {
            return
        }
        // Outside unit tests, a host activity that is not an AppCompatActivity makes view creation
        // throw.
        if (activity !is AppCompatActivity) {
            throw Exception("Parent Activity MUST be an AppCompatActivity")
        }
    }

    /**
     * skipInitialValue drops the text emitted at subscription. Later edits, including the setText
     * in setCurrentEmail, emit ValueChange.Email.
     */
    private fun setupEmailFieldListeners() {
        // setup text change listener
        edit_text_email.textChanges()
                .skipInitialValue()
                .map { ProfileUiEvent.ValueChange.Email(value = it.toString()) }
                .subscribe(uiEvents)

        // setup focus change listener
        edit_text_email.setOnFocusChangeListener { _, hasFocus ->
            val focusEvent = ProfileUiEvent.FocusChange.Email(hasFocus, edit_text_email.text.toString())
            // The event carries the focus state and the current text. Leaving a field that holds
            // "a@b" emits FocusChange.Email(false, "a@b").
            uiEvents.onNext(focusEvent)
        }
    }

    private fun loadButtonsFragment() {
        // replace swaps out any fragment already in the container instead of stacking another one,
        // and commit applies the transaction asynchronously.
        childFragmentManager .beginTransaction()
                .replace(R.id.profile_settings_buttons_container, ProfileButtonsFragment())
                .commit()
    }

}
