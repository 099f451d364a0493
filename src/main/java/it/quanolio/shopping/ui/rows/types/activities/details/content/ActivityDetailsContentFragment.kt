/*
 * Shows the details of one activity row item by passing view events to a view model and drawing
 * whatever state it sends back. Item data arrives through updateUI and goes to the view model as a
 * DataLoaded event. The view model then publishes three streams: content state, dialog state and
 * navigation destinations. observeStates applies each of these to the views, the dialog delegates
 * or navigation. Action-button clicks and dialog-button clicks go back to the view model as events
 * as well. The views must be bound before any observer runs, because the rendering code writes
 * into lateinit fields.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityDetailsContentFragment : DetailsContentFragment<RowItem.Activity>(
    R.layout.fragment_event_details
) {

    private val viewModel: ActivityDetailsContentViewModel by viewModel()

    /**
     * Created lazily because requireContext() throws until the fragment is attached to a context.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }

    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // Receives alertDialogButtonAction, so a press on a dialog button comes back to the view
        // model as an event.
        AlertDialogDelegate(requireContext(), ::alertDialogButtonAction)
    }

    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var infoTV: TextView
    private lateinit var costTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var actionButton: QuanolioButton

    /**
     * Must run before observeStates: if a state arrives while these fields are unset, lateinit
     * access throws UninitializedPropertyAccessException.
     */
    private fun assignViews(view: View) {
        imageEHIV = view.findViewById(R.id.activity_image)
        nameTV = view.findViewById(R.id.activity_name)
        infoTV = view.findViewById(R.id.activity_info)
        costTV = view.findViewById(R.id.activity_cost)
        descriptionTV = view.findViewById(R.id.activity_description)
        actionButton = view.findViewById(R.id.action_button)
    }

    private fun handleContentState(state: ActivityDetailsContentState) {
        imageEHIV.loadImage(state.image)
        nameTV.text = state.titleText
        infoTV.text = state.timeText
        costTV.setTextAndShowIfNotBlank(state.costText)
        descriptionTV.setHtmlText(state.descriptionText)
        // Hidden removes the button with gone(). Enabled and Disabled differ only in the
        // BUTTON_STATE value passed to both setText and configButton.
        when (val buttonState = state.actionButtonState) {
            ActionButtonState.Hidden -> {
                actionButton.gone()
            }

            is ActionButtonState.Enabled -> {
                val enabledButtonState = QuanolioButton.BUTTON_STATE.ACTIVE
                actionButton.setText(buttonState.text, enabledButtonState)
                actionButton.configButton(enabledButtonState)
                actionButton.show()
            }

            is ActionButtonState.Disabled -> {
                val disabledButtonState = QuanolioButton.BUTTON_STATE.INACTIVE
                actionButton.setText(buttonState.text, disabledButtonState)
                actionButton.configButton(disabledButtonState)
                actionButton.show()
            }
        }
    }

    private fun handleDialogsState(state: ActivityDetailsDialogsState) {
        progressDialogDelegate.handleDialogsState(state.progressDialogState)
        alertDialogDelegate.handleDialogsState(state.alertDialogState)
    }

    private fun observeStates() {
        // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed and
        // never reach detached views.
        viewModel.contentLiveData.observe(viewLifecycleOwner) { state ->
            handleContentState(state)
        }
        viewModel.dialogsLiveData.observe(viewLifecycleOwner) { state ->
            handleDialogsState(state)
        }
        observeNavigationEvents(viewModel) { destination: ActivityDetailsContentDestinations ->
            when (destination) {
                is ActivityDetailsContentDestinations.OpenBrowser -> {
                    // context is null when the fragment is detached, and the safe call then skips
                    // opening the URL.
                    context?.openUrlInBrowser(destination.url)
                }

                is ActivityDetailsContentDestinations.SignIn -> {
                    launchSignIn(destination.selectedObjectId, destination.openedFrom)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: bind the views, then register the observers, then attach the click
        // listener.
        assignViews(view)
        observeStates()
        actionButton.setOnClickListener {
            viewModel.onViewEvent(ActivityDetailsContentEvent.ActionButtonClicked)
        }
    }

    /**
     * The item is not drawn directly. The view model turns it into the ActivityDetailsContentState
     * that handleContentState renders.
     */
    override fun updateUI(dataObject: RowItem.Activity) {
        viewModel.onViewEvent(ActivityDetailsContentEvent.DataLoaded(dataObject))
    }

    /**
     * Callback passed to AlertDialogDelegate. It wraps the dialog type and the pressed button in a
     * DialogButtonClicked event.
     */
    internal fun alertDialogButtonAction(
        dialogType: DialogType,
        buttonType: DialogButtonType
    ) {
        viewModel.onViewEvent(
            ActivityDetailsContentEvent.DialogButtonClicked(dialogType, buttonType)
        )
    }
}
