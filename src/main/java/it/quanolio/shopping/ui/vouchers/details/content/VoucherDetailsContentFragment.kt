/*
 * Shows a voucher's details and lets the user redeem it with a swipe, acting as a view over
 * VoucherDetailsContentViewModel. Input flows one way: loaded details arrive through updateUI,
 * swipes through onSwipeButtonSwipeAction and alert button presses through
 * alertDialogButtonAction, and each becomes a VoucherDetailsContentEvent passed to onViewEvent.
 * Output flows back through three LiveData streams, for content, alert dialogs and the progress
 * dialog, which onViewCreated starts observing. Views and dialog delegates are looked up lazily on
 * first use, so they can only be touched once the view exists.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.vouchers.details.VoucherDetails
import it.quanolio.shopping.util.setHtmlText
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.SwipeButton
import it.quanolio.shopping.util.widgets.voucher.VoucherView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VoucherDetailsContentFragment : DetailsContentFragment<VoucherDetails>(
    R.layout.fragment_voucher_details
),
    SwipeButton.SwipeActionListener {

    /**
     * Koin builds the view model, passing a VoucherDetailsNavigator bound to the host activity as
     * its parameter.
     */
    private val viewModel: VoucherDetailsContentViewModel by viewModel { parametersOf(VoucherDetailsNavigator(requireActivity())) }

    // region IDs.

    private val voucherImage: ErrorHandlingImageView by lazy { requireView().findViewById(R.id.iv_voucher_image) }

    private val voucherView: VoucherView by lazy { requireView().findViewById(R.id.voucher_view) }

    private val voucherDescription: TextView by lazy { requireView().findViewById(R.id.voucher_description) }

    private val voucherWarning: TextView by lazy { requireView().findViewById(R.id.voucher_warning) }

    // endregion

    // region Collapsible.

    private val swipeButton: SwipeButton by lazy { requireView().findViewById(R.id.swipe_btn) }

    // endregion

    // region Dialogs.

    // Loading.

    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }

    // Alert.

    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // The delegate calls back into alertDialogButtonAction, which closes the loop by turning
        // the press into a view model event.
        AlertDialogDelegate(requireContext(), ::alertDialogButtonAction)
    }

    fun alertDialogButtonAction(
        dialogType: DialogType,
        dialogButtonType: DialogButtonType
    ) {
        viewModel.onViewEvent(
            event = VoucherDetailsContentEvent.DialogButtonClicked(
                dialogType,
                dialogButtonType
            )
        )
    }

    // endregion

    //region UI.

    private fun handleContentState(state: VoucherDetailsContentState) {
        // Only the right side of the voucher is configured, and every text comes straight from the
        // state.
        voucherView.configVoucher(
            config = VoucherView.Config.RightOnly(
                (
                        VoucherView.RightConfig(
                            type = state.typeText,
                            name = state.nameText,
                            time = state.timeText,
                            location = state.locationText,
                            expires = state.expiresText
                        )
                        )
            )
        )
        voucherImage.loadImage(state.imageUrl)
        setHtmlText(voucherDescription, state.descriptionText)
        setTextAndShowIfNotBlank(voucherWarning, state.warningText)

        // The button is only ever collapsed here, never expanded, so a state with the flag false
        // leaves it as it currently is.
        if (state.swipeButtonCollapsed) {
            swipeButton.collapse()
        }
    }

    //endregion UI.

    // region States.

    private fun observeStates() {
        // Observers are tied to the view lifecycle, so updates stop when the view is destroyed and
        // resume after it is recreated.
        viewModel.contentLiveData.observe(viewLifecycleOwner) {
            handleContentState(it)
        }
        viewModel.alertDialogLiveData.observe(viewLifecycleOwner) {
            alertDialogDelegate.handleDialogsState(it)
        }
        viewModel.progressDialogLiveData.observe(viewLifecycleOwner) {
            progressDialogDelegate.handleDialogsState(it)
        }
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeButton()
        observeStates()
    }

    private fun setSwipeButton() {
        swipeButton.setBackgroundDrawableResource(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.shape_button_primary,
                null
            )
        )
        swipeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.medium))
        swipeButton.setText(getString(R.string.redeem))
        swipeButton.setExpandedText("")
        // Registering this fragment routes completed swipes to onSwipeButtonSwipeAction.
        swipeButton.setSwipeActionListener(this)
    }

    override fun updateUI(dataObject: VoucherDetails) {
        // Details are not rendered directly; the view model turns them into a
        // VoucherDetailsContentState that comes back through contentLiveData.
        viewModel.onViewEvent(VoucherDetailsContentEvent.DataLoaded(dataObject))
    }

    override fun onSwipeButtonSwipeAction() {
        // The swipe is only reported here; what redeeming does, and whether the button collapses,
        // is decided by the view model.
        viewModel.onViewEvent(VoucherDetailsContentEvent.SwipeDone)
    }
}
