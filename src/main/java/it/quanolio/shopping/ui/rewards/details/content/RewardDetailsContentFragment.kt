/*
 * Shows the details of one reward and sends the user's actions to a view model, then draws
 * whatever state that view model publishes. The parent details screen hands over the reward
 * through updateUI, which forwards it as a DataLoaded event. The view model answers on three
 * LiveData streams (content, dialogs and a snack bar queue) and on a navigation event stream.
 * Views are bound in onViewCreated before observation starts, so the state handlers can rely on
 * every lateinit view being set. The dialog and snack bar delegates are created lazily and call
 * back into the fragment, which turns each callback into a view model event.
 */
package it.quanolio.shopping.ui.rewards.details.content

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.INumberInputDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ISnackBarDelegate
import it.quanolio.shopping.delegate.NumberInputDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.delegate.SnackBarDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.SimpleSnackBarModel
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.SwipeButton
import it.quanolio.shopping.util.widgets.getColor
import it.quanolio.shopping.util.widgets.getDrawable
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SwipeButton.SwipeActionListener so the slider can report a finished swipe straight to
 * this fragment.
 */
class RewardDetailsContentFragment :
    DetailsContentFragment<RowItem.Reward>(R.layout.reward_content_fragment),
    SwipeButton.SwipeActionListener {

    /**
     * All lateinit views are assigned in assignViews; reading any of them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imageEHIV: ErrorHandlingImageView
    private lateinit var nameTV: TextView
    private lateinit var exclusiveTV: TextView
    private lateinit var costTV: TextView
    private lateinit var limitWrapper: ViewGroup
    private lateinit var limitIV: ImageView
    private lateinit var limitTV: TextView
    private lateinit var descriptionTV: TextView
    private lateinit var warningTV: TextView
    private lateinit var detailTV: TextView
    private lateinit var redeemSlider: SwipeButton
    private lateinit var coinIcon: ImageView

    /**
     * Obtained through Koin's viewModel() delegate, so the instance is tied to this fragment and
     * keeps its state across configuration changes.
     */
    private val viewModel: RewardDetailsContentViewModel by viewModel()

    /**
     * Built lazily because requireActivity and requireContext throw if the fragment is not
     * attached, so they must not run when the fragment is constructed.
     */
    private val snackBarDelegate: ISnackBarDelegate by lazy {
        SnackBarDelegate(requireActivity(), ::snackBarDismissedAction)
    }
    private val progressDialogDelegate: IProgressDialogDelegate by lazy {
        ProgressDialogDelegate(requireContext())
    }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        AlertDialogDelegate(requireContext(), ::alertDialogButtonAction)
    }
    /**
     * Each delegate gets a method reference of this fragment, and its button clicks come back here
     * as view model events.
     */
    private val numberInputDialogDelegate: INumberInputDialogDelegate by lazy {
        NumberInputDialogDelegate(requireContext(), ::numberInputDialogButtonAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // assignViews must come first, because any LiveData emission delivered to the handlers
        // reads the bound views.
        assignViews(view)
        observeStates()
    }

    private fun assignViews(view: View) {
        imageEHIV = view.findViewById(R.id.reward_image)
        nameTV = view.findViewById(R.id.reward_name)
        exclusiveTV = view.findViewById(R.id.reward_exclusive_label)
        costTV = view.findViewById(R.id.reward_cost)
        limitWrapper = view.findViewById(R.id.reward_limit_wrapper)
        limitIV = view.findViewById(R.id.reward_limit_image)
        limitTV = view.findViewById(R.id.reward_limit_message)
        descriptionTV = view.findViewById(R.id.reward_description)
        warningTV = view.findViewById(R.id.reward_warning)
        detailTV = view.findViewById(R.id.reward_detail)
        coinIcon = view.findViewById(R.id.coin_icon)
        redeemSlider = view.findViewById<SwipeButton>(R.id.reward_swipe_button).apply {
            setSwipeActionListener(this@RewardDetailsContentFragment)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.medium))
        }
    }

    private fun observeStates() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not end up with duplicate observers.
        viewModel.contentLiveData.observe(viewLifecycleOwner, ::handleContentState)
        viewModel.dialogsLiveData.observe(viewLifecycleOwner, ::handleDialogsState)
        viewModel.snackBarsQueueLiveData.observe(viewLifecycleOwner) { snackBarsState ->
            snackBarDelegate.handleSnackBarQueue(snackBarsState)
        }
        // Both destinations finish the hosting activity after starting the next screen, so going
        // back does not return to this reward.
        observeNavigationEvents(viewModel) { destination ->
            when (destination) {
                is RewardDetailsDestinations.RedemptionConfirmation -> {
                    context?.startActivity(
                        RedemptionConfirmationActivity.newIntent(
                            requireContext(),
                            destination.redemption
                        )
                    )
                    activity?.finish()
                }

                is RewardDetailsDestinations.SuccessScreen -> {
                    startActivity(
                        RedemptionSuccessScreenActivity.newIntent(
                            requireContext(),
                            destination.redemptionMessage
                        )
                    )
                    activity?.finish()
                }
            }
        }
    }

    private fun snackBarDismissedAction(model: SimpleSnackBarModel) {
        viewModel.onViewEvent(RewardDetailsContentEvent.SnackBarDismissed(model))
    }

    /**
     * Called by DetailsContentFragment with the reward. Nothing is drawn here directly; the screen
     * updates only when the view model emits a content state.
     */
    override fun updateUI(dataObject: RowItem.Reward) {
        viewModel.onViewEvent(RewardDetailsContentEvent.DataLoaded(dataObject))
    }

    override fun onSwipeButtonSwipeAction() {
        viewModel.onViewEvent(RewardDetailsContentEvent.SwipeDone)
    }

    /**
     * Applies the whole state on every emission, and each visibility flag sets both its shown and
     * gone branch so an earlier state leaves nothing stale. For example, when points are disabled
     * the cost text and coin are hidden, but the cost text, color and alpha are still written.
     */
    private fun handleContentState(state: RewardDetailsContentState) {
        imageEHIV.loadImage(state.image)
        nameTV.text = state.nameText
        descriptionTV.text = state.descriptionText

        if (state.costState.isPointsEnabled) {
            costTV.show()
            coinIcon.show()
        } else {
            costTV.gone()
            coinIcon.gone()
        }
        costTV.setTextColor(getColor(state.costState.costTextColorRes))
        costTV.text = state.costState.text
        costTV.alpha = state.costState.costTextAlpha

        if (state.showExclusiveLabel) {
            exclusiveTV.show()
        } else {
            exclusiveTV.gone()
        }
        // also returns its non-null receiver, so run executes only when infoBarConfig is null and
        // then hides the limit row.
        state.infoBarConfig?.also { infoBarConfig ->
            limitIV.setImageDrawable(getDrawable(infoBarConfig.iconRes))
            limitTV.text = infoBarConfig.infoText

            limitWrapper.show()
        } ?: run {
            limitWrapper.gone()
        }
        warningTV.setTextAndShowIfNotBlank(state.warningText)
        detailTV.setTextAndShowIfNotBlank(state.detailText)
        redeemSlider.apply {
            isEnabled = state.swipeButtonState.isEnabled
            text = state.swipeButtonState.text
            // Inside apply the slider is the implicit receiver, so the qualifier makes getDrawable
            // resolve against the fragment.
            setBackgroundDrawableResource(
                this@RewardDetailsContentFragment.getDrawable(state.swipeButtonState.backgroundRes)
            )
            // The expanded flag from the state decides whether the slider is expanded or collapsed
            // on each emission.
            if (state.swipeButtonState.isExpanded) {
                expand()
            } else {
                collapse()
            }
        }
    }

    /**
     * Every emission passes each delegate its own part of the dialogs state, so all three dialogs
     * follow the same state object.
     */
    private fun handleDialogsState(state: RewardDetailsDialogsState) {
        progressDialogDelegate.handleDialogsState(state.loadingDialog)
        alertDialogDelegate.handleDialogsState(state.alertDialog)
        numberInputDialogDelegate.handleDialogsState(state.numberInputDialog)
    }

    /**
     * Reports which dialog and which button were clicked, so the view model can tell the different
     * alert dialogs apart.
     */
    private fun alertDialogButtonAction(dialogType: DialogType, buttonType: DialogButtonType) {
        viewModel.onViewEvent(RewardDetailsContentEvent.AlertDialogButtonClicked(dialogType, buttonType))
    }

    /**
     * The text entered in the dialog is passed on unchanged as a String, together with the dialog
     * and button types.
     */
    private fun numberInputDialogButtonAction(
        dialogType: DialogType, buttonType: DialogButtonType, input: String
    ) {
        viewModel.onViewEvent(
            RewardDetailsContentEvent.NumberInputDialogButtonClicked(dialogType, buttonType, input)
        )
    }
}
