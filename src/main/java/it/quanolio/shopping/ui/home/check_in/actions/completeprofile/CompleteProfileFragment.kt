/*
 * Shows a single profile question as a passive view: it puts one dynamic demographic field into a
 * container and turns field edits and button taps into CompleteProfileEvent values on uiEvents.
 * The presenter, built from the arguments that newInstance stores, drives the view back through
 * the contract methods. Those methods switch the save button on and off, show or hide validation
 * errors and the card, and move a child ProcessStatusFragment through loading, long-loading, error
 * and success panels. The status fragment is added in onAttach and looked up by tag each time it
 * is used. Field errors assume showDynamicField has already added a field view.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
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
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.startFragment
import it.quanolio.shopping.util.widgets.transition

import io.reactivex.subjects.PublishSubject
@StabilityInferred(parameters = 0)
class CompleteProfileFragment : ViperAiPassiveFragment<CompleteProfileContract.View>(),
    CompleteProfileContract.View {
    /**
     * Every field view built in showDynamicField receives this subject. Only its ValueChange
     * events reach uiEvents.
     */
    private val profileEvents = PublishSubject.create<UiEvent>()

    /**
     * Every click listener, retry button and relayed field change in this class emits into this
     * stream.
     */
    override val uiEvents: PublishSubject<CompleteProfileEvent> = PublishSubject.create()

    /**
     * Looked up by tag on every access. The cast fails unless the fragment added in onAttach is
     * present under this tag.
     */
    private val statusFragment: ProcessStatusFragment
        get() = childFragmentManager.findFragmentByTag(PROFILE_COMPLETE_STATUS_FRAGMENT_TAG) as ProcessStatusFragment

    /**
     * The lazy views call requireView on first access, so they can only be touched once the view
     * exists.
     */
    private val saveButton: QuanolioButton by lazy {
        requireView().findViewById(R.id.save_button)
    }

    private val dismissButton: LinearLayout by lazy {
        requireView().findViewById(R.id.dismiss_button)
    }

    private val fieldContainer: FrameLayout by lazy {
        requireView().findViewById(R.id.dynamic_field_container)
    }

    private val modalContainer: View by lazy {
        requireView().findViewById(R.id.modal_container)
    }

    /**
     * This is the first child of the container, so it is only valid after showDynamicField has
     * added a view. An Unknown field type leaves no child.
     */
    private val demographicField: ProfileField
        get() = fieldContainer.getChildAt(0) as ProfileField

    /**
     * The relay is subscribed at construction, before any view exists. Because subscribe(uiEvents)
     * passes on every signal, a completion or error on profileEvents would also end uiEvents.
     */
    init {
        profileEvents.ofType(ProfileUiEvent.ValueChange::class.java)
            .map { CompleteProfileEvent.ValueChange(it.value) }
            .subscribe(uiEvents)
    }

    companion object {
        const val PROFILE_COMPLETE_STATUS_FRAGMENT_TAG = "complete_profile_status_tag"
        private const val ACTION_TRIGGER_TAG = "action_trigger_tag"

        /**
         * The bundle keys here must match the keys that createPresenter reads back.
         */
        fun newInstance(
            serializedField: String,
            screenEnum: AnalyticsEvent.ScreenEnum,
            actionTrigger: Boolean
        ): CompleteProfileFragment =
            CompleteProfileFragment().apply {
                arguments = bundleOf(
                    "dynamic_field_serialized" to serializedField,
                    "complete_profile_modal_screen" to screenEnum,
                    ACTION_TRIGGER_TAG to actionTrigger
                )
            }
    }

    /**
     * The status fragment is added here, ahead of any view work, so the tag lookup in
     * statusFragment finds it. The dimmed overlay is turned off.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        startFragment(R.id.profile_update_state_fragment, ProcessStatusFragment().apply {
            disableDimmedOverlay()
        }, PROFILE_COMPLETE_STATUS_FRAGMENT_TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.SaveClicked)
        }
        // Save starts inactive until enableSaveButton is called.
        saveButton.configButton(QuanolioButton.BUTTON_STATE.INACTIVE)
    }

    override fun disableSaveButton() {
        saveButton.configButton(QuanolioButton.BUTTON_STATE.INACTIVE)
    }

    override fun dismissDialog() {
        // This requires the fragment to be hosted by a DialogFragment. Any other parent makes the
        // cast throw.
        val parentDialog = parentFragment as DialogFragment
        parentDialog.dismiss()
    }

    override fun enableSaveButton() {
        saveButton.configButton(QuanolioButton.BUTTON_STATE.ACTIVE)
    }

    override fun getLayoutId(): Int = R.layout.fragment_complete_profile

    override fun hideCardContainer() {
        modalContainer.transition({
            it.gone()
        })
    }

    override fun hideFieldValidationError() {
        demographicField.hideError()
    }

    override fun hideStatusUI() {
        statusFragment.hideStatus()
    }

    /**
     * Only the click event changes here. The icon and label stay as the layout defines them.
     */
    override fun setDismissAsBackToActions() {
        dismissButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.BackToActionsClicked)
        }
    }

    /**
     * Unlike setDismissAsBackToActions, this also swaps the icon and label to a close cross and
     * the cancel text.
     */
    override fun setDismissAsCancel() {
        requireView().findViewById<ImageView>(R.id.dismiss_button_image).setImageResource(R.drawable.close_cross)
        requireView().findViewById<TextView>(R.id.dismiss_button_text).text = getText(R.string.cancel)

        dismissButton.setOnClickListener {
            uiEvents.onNext(CompleteProfileEvent.CancelClicked)
        }
    }

    override fun showCardContainer() {
        modalContainer.transition({
            it.show()
        })
    }

    override fun showDynamicField(field: DynamicField) {
        // Clearing first keeps at most one child, so demographicField always reads the current
        // field.
        fieldContainer.removeAllViews()
        // The field type picks the view class. Every class gets the same context, event subject
        // and HEADER display mode. Unknown maps to null, and that leaves the container empty.
        val inflatedDemographicField: ProfileField? = when (field.type) {
            is InputFieldType.Integer -> IntegerField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.Date -> DateField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.Choice -> ChoiceField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.Name -> FullNameField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.String -> StringField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.Children -> ChildrenField(context!!, field, profileEvents, FieldDisplayMode.HEADER)
            is InputFieldType.Unknown -> null
        }
        inflatedDemographicField?.let { fieldContainer.addView(it) }
    }

    override fun showFieldValidationError(errorMessage: String) {
        demographicField.displayError(errorMessage)
    }

    /**
     * Shows a non-looping failure animation with a retry button, and shakes and vibrates on show.
     */
    override fun showUpdatingError() {
        statusFragment.show(
            ProcessStatusModel(
                panelData = StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        lottieAnimRes = R.raw.check_in_fail,
                        shouldLoop = false
                    ),
                    title = resources.getString(R.string.beacon_not_found_heading),
                    description = resources.getString(R.string.error_occurred)
                ),
                buttonData = StatusButtonData(
                    text = resources.getString(R.string.try_again)
                ) {
                    // The retry goes back through uiEvents instead of acting locally.
                    uiEvents.onNext(CompleteProfileEvent.TryAgainClicked)
                },
                shakeAndVibrateOnShow = true
            )
        )
    }

    override fun showUpdatingLoading() {
        // Both loading states share one spinner panel. Only the long wait adds a title.
        showStatusLoading(false)
    }

    override fun showUpdatingLongLoading() {
        showStatusLoading(true)
    }

    /**
     * The success panel has no button. It plays a sound and shows the message given by the caller
     * under a fixed title.
     */
    override fun showUpdatingSuccess(successMessage: String) {
        statusFragment.show(
            ProcessStatusModel(
                panelData = StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        lottieAnimRes = R.raw.point_celebration
                    ),
                    title = getString(R.string.signed_up_title),
                    description = successMessage
                ),
                shakeAndVibrateOnShow = false,
                playSound = true
            )
        )
    }

    override fun createPresenter(): ViperPresenter<CompleteProfileContract.View> {
        // A missing serialized field falls back to an empty string. A missing screen value makes
        // the cast fail, and a missing trigger reads as false.
        return CompleteProfilePresenter(
            requireArguments()
                .getString("dynamic_field_serialized", ""),
            requireArguments().getSerializable("complete_profile_modal_screen") as AnalyticsEvent.ScreenEnum,
            requireArguments().getBoolean(ACTION_TRIGGER_TAG)
        )
    }

    /**
     * The spinner loops and is tinted with the action colour. When isDelayed is false the title is
     * null, so only the animation shows.
     */
    private fun showStatusLoading(isDelayed: Boolean) {
        statusFragment.show(
            ProcessStatusModel(
                panelData = StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        lottieAnimRes = R.raw.spinner,
                        shouldLoop = true,
                        tintColor = R.color.action
                    ),
                    title = if (isDelayed) resources.getString(R.string.taking_longer_check_in) else null
                ),
                shakeAndVibrateOnShow = false
            )
        )
    }
}
