/*
 * Drives the voucher claim flow. View events arrive through onViewEvent: loaded voucher data is
 * kept and mapped into content state, a completed swipe opens a yes/no confirmation, and a
 * positive answer runs the redeem use case. Results reach the view only through three LiveData
 * streams (content, alert dialog and progress dialog), all written with postValue. Success hands
 * off to the navigator, and failure shows an error dialog.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.voucher.IRedeemVoucherUseCase
import it.quanolio.shopping.ui.vouchers.details.VoucherDetails
import it.quanolio.shopping.util.subscribeSafe

class VoucherDetailsContentViewModel(
    private val navigator: IVoucherDetailsNavigator,
    private val redeemVoucher: IRedeemVoucherUseCase,
    private val getString: IGetStringUseCase,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    /**
     * Set only by a DataLoaded event; claiming or rebuilding content state before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentVoucher: VoucherDetails

    /**
     * Each mutable backing stream stays private; the view only observes the read-only LiveData
     * declared beside it.
     */
    private val _contentLiveData = MutableLiveData<VoucherDetailsContentState>()
    val contentLiveData: LiveData<VoucherDetailsContentState> = _contentLiveData

    private val _alertDialogLiveData = MutableLiveData<AlertDialogState>()
    val alertDialogLiveData: LiveData<AlertDialogState> = _alertDialogLiveData

    private val _progressDialogLiveData = MutableLiveData<ProgressDialogState>()
    val progressDialogLiveData: LiveData<ProgressDialogState> = _progressDialogLiveData

    /**
     * Redeems the current voucher by id. The loading dialog appears on subscribe, an error swaps
     * it for an error dialog, and only a real completion navigates away.
     */
    private fun attemptClaim() {
        // Added to the injected disposable so onCleared can cancel a redemption still in flight.
        compositeDisposable.add(
            redeemVoucher.invoke(currentVoucher.id)
                .doOnSubscribe {
                    showLoadingDialog()
                }
                .doOnError {
                    // Runs before observeOn, on whichever thread emits the error; showErrorDialog
                    // only uses postValue, which accepts any thread.
                    showErrorDialog(it.getNetworkError().message)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Placed before onErrorComplete, so a swallowed error never reaches this step;
                    // observeOn above moves it to the main thread for the activity switch.
                    navigator.goToVoucherUsed(currentVoucher.name)
                }
                // The error is already shown in a dialog, so it is swallowed here
                .onErrorComplete()
                .subscribeSafe()
        )
    }

    /**
     * Posts Dismissed to both streams once the error dialog is acknowledged, so neither dialog
     * stays up.
     */
    private fun hideAllDialogs() {
        _alertDialogLiveData.postValue(Dismissed)
        _progressDialogLiveData.postValue(Dismissed)
    }

    private fun showConfirmationDialog() {
        // Clears any progress dialog before the yes/no question is posted.
        _progressDialogLiveData.postValue(Dismissed)
        _alertDialogLiveData.postValue(
            AlertDialogState.Shown(
                dialogType = VoucherDetailsDialogs.CONFIRMATION,
                message = getString(R.string.claim_voucher_dialog_message),
                negativeButtonConfig = DialogButtonConfig.Shown(getString(R.string.no)),
                positiveButtonConfig = DialogButtonConfig.Shown(getString(R.string.yes))
            )
        )
    }

    private fun showErrorDialog(message: String) {
        // The failed request's progress dialog is replaced by this single-button dialog, whose
        // click resets the screen in onViewEvent.
        _progressDialogLiveData.postValue(Dismissed)
        _alertDialogLiveData.postValue(
            AlertDialogState.Shown(
                dialogType = VoucherDetailsDialogs.ERROR,
                title = getString(R.string.error_occurred),
                message = message,
                positiveButtonConfig = DialogButtonConfig.Shown(getString(R.string.ok))
            )
        )
    }

    private fun updateContent(currentVoucher: VoucherDetails) {
        this.currentVoucher = currentVoucher
        updateContentState(true)
    }

    /**
     * Rebuilds the whole state from currentVoucher, changing only the collapse flag; every caller
     * here passes true, resetting the swipe button after load, error or No.
     */
    private fun updateContentState(swipeButtonCollapsed: Boolean) {
        _contentLiveData.postValue(
            VoucherDetailsContentState(
                imageUrl = currentVoucher.imageUrl,
                typeText = currentVoucher.type,
                nameText = currentVoucher.name,
                timeText = currentVoucher.time,
                locationText = currentVoucher.location,
                expiresText = currentVoucher.expires,
                warningText = currentVoucher.warning,
                descriptionText = currentVoucher.description,
                swipeButtonCollapsed = swipeButtonCollapsed
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any redemption still running; after dispose, a CompositeDisposable disposes
        // anything later added instead of keeping it.
        compositeDisposable.dispose()
    }

    /**
     * Single entry point from the view. Example: DataLoaded posts content, SwipeDone asks for
     * confirmation, Yes starts the claim, and a click on the error dialog clears dialogs and
     * resets the swipe button.
     */
    fun onViewEvent(event: VoucherDetailsContentEvent) {
        when (event) {
            is VoucherDetailsContentEvent.DataLoaded -> {
                updateContent(event.data)
            }
            VoucherDetailsContentEvent.SwipeDone -> {
                showConfirmationDialog()
            }
            is VoucherDetailsContentEvent.DialogButtonClicked -> {
                if (event.dialogType == VoucherDetailsDialogs.ERROR) {
                    hideAllDialogs()
                    updateContentState(true)
                } else if (event.dialogType == VoucherDetailsDialogs.CONFIRMATION) {
                    if (event.dialogButtonType == DialogButtonType.Positive) {
                        attemptClaim()
                    } else if (event.dialogButtonType == DialogButtonType.Negative) {
                        // Declining only resets the swipe button; no request is made and the alert
                        // stream is not written here.
                        updateContentState(true)
                    }
                }
            }
        }
    }

    /**
     * Posted from doOnSubscribe, on the subscribing thread, which postValue permits.
     */
    private fun showLoadingDialog() {
        _progressDialogLiveData.postValue(ProgressDialogState.Shown)
    }
}
