/*
 * Renders a competition's details by handing the item to a view model and drawing the state it
 * publishes back. updateUI wraps the item in a DataLoaded event; the view model answers through
 * content and dialog LiveData and through navigation events, which open a URL or start sign-in.
 * Button taps and alert-dialog button presses go back to the view model as events, so the view
 * model makes every decision and this fragment only renders. The views must be looked up before
 * the observers are registered, because the handlers write to them.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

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

import org.koin.androidx.viewmodel.ext.android.viewModel

class CompetitionDetailsContentFragment :
    DetailsContentFragment<RowItem.Competition>(R.layout.fragment_competition_details) {

    /**
     * Koin supplies a view model scoped to this fragment, so it survives configuration changes
     * while the views are rebuilt.
     */
    private val viewModel: CompetitionDetailsContentViewModel by viewModel()

    /**
     * Lazy, because requireContext() throws before the fragment is attached; the first use comes
     * from the dialog observer.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // The function reference lets the delegate report which dialog and button were pressed
        // back to the view model.
        AlertDialogDelegate(
            requireContext(),
            ::alertDialogButtonAction,
        )
    }

    /**
     * Set in assignViews; reading any of these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var expirationTV: TextView
    private lateinit var costTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var actionButton: QuanolioButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before observeStates, because the state handlers dereference these
        // lateinit views.
        assignViews(view)
        observeStates()
        setupListeners()
    }

    override fun updateUI(dataObject: RowItem.Competition) {
        viewModel.onViewEvent(
            CompetitionDetailsContentEvent.DataLoaded(dataObject)
        )
    }

    private fun assignViews(view: View) {
        view.run {
            imageEHIV = findViewById(R.id.competition_image)
            nameTV = findViewById(R.id.competition_name)
            expirationTV = findViewById(R.id.competition_expiration)
            costTV = findViewById(R.id.competition_cost)
            descriptionTV = findViewById(R.id.competition_description)
            actionButton = findViewById(R.id.action_button)
        }
    }

    private fun observeStates() {
        // Bound to viewLifecycleOwner so the observers are dropped when the view is destroyed and
        // never touch views from a torn-down layout.
        viewModel.contentLiveData.observe(viewLifecycleOwner) { state ->
            handleContentState(state)
        }
        viewModel.dialogsLiveData.observe(viewLifecycleOwner) { state ->
            handleDialogsState(state)
        }
        // The fragment does not filter these events: OpenBrowser and SignIn are each handled as
        // soon as they arrive.
        observeNavigationEvents(viewModel) { event ->
            when (event) {
                is CompetitionDetailsContentDestinations.OpenBrowser ->
                    context?.let { ctx -> ctx.openUrlInBrowser(event.url) }
                is CompetitionDetailsContentDestinations.SignIn ->
                    launchSignIn(event.selectedObjectId, event.openedFrom)
            }
        }
    }

    private fun handleContentState(state: CompetitionDetailsContentState) {
        // Each content emission rewrites every field, so the state must carry complete values
        // rather than changes.
        imageEHIV.loadImage(state.image)
        nameTV.text = state.titleText
        expirationTV.text = state.expiresText
        // costText is nullable; the helper receives null or blank as is.
        setTextAndShowIfNotBlank(costTV, state.costText)
        setHtmlText(descriptionTV, state.descriptionText)

        // The button's label and its visual state are always set together, so text and
        // clickability cannot drift apart.
        when (val actionButtonState = state.actionButtonState) {
            is ActionButtonState.Enabled ->
                actionButton.setText(actionButtonState.text, QuanolioButton.BUTTON_STATE.ACTIVE).also {
                    actionButton.configButton(QuanolioButton.BUTTON_STATE.ACTIVE)
                }
            is ActionButtonState.Disabled ->
                actionButton.setText(actionButtonState.text, QuanolioButton.BUTTON_STATE.INACTIVE).also {
                    actionButton.configButton(QuanolioButton.BUTTON_STATE.INACTIVE)
                }
            ActionButtonState.Hidden -> actionButton.gone()
        }
    }

    private fun handleDialogsState(state: CompetitionDetailsDialogsState) {
        // Both delegates get every emission, so each one decides for itself whether its dialog is
        // shown or dismissed.
        progressDialogDelegate.handleDialogsState(state.loadingDialog)
        alertDialogDelegate.handleDialogsState(state.alertDialog)
    }

    private fun setupListeners() {
        actionButton.setOnClickListener {
            viewModel.onViewEvent(CompetitionDetailsContentEvent.ActionButtonClicked)
        }
    }

    /**
     * Called by AlertDialogDelegate; the view model decides what the dialog type and button mean.
     */
    internal fun alertDialogButtonAction(
        dialogType: DialogType,
        buttonType: DialogButtonType
    ) {
        viewModel.onViewEvent(
            CompetitionDetailsContentEvent.DialogButtonClicked(dialogType, buttonType)
        )
    }
}
