/*
 * Drives the reward detail screen: the view sends events to onViewEvent, and this model answers
 * through content, dialog and snack bar LiveData streams and through navigation events. A
 * DataLoaded event stores the reward and builds the content state. A swipe opens a confirmation or
 * code-entry dialog. A positive dialog answer starts the redemption request, whose response either
 * navigates to a success screen or shows a dialog or snack bar. The reward must be loaded before
 * any other event arrives, because the handlers read the lateinit reward. Every stream is updated
 * with postValue.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogState
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.model.SimpleSnackBarModel
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.reward.IRedeemRewardUseCase
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import it.quanolio.shopping.util.subscribeSafe
import java.util.UUID

/**
 * The dependencies are injected. useNewRedemptionFlow is a function rather than a value, so the
 * flag is read again at each swipe and at each successful response.
 */
class RewardDetailsContentViewModel(
    private val redeemReward: IRedeemRewardUseCase,
    private val createContentState: ICreateRewardDetailsContentStateUseCase,
    private val getString: IGetStringUseCase,
    private val eventsLogger: IEventsLogger,
    private val organizationRepository: IOrganizationRepository,
    private val compositeDisposable: CompositeDisposable,
    private val useNewRedemptionFlow: () -> Boolean,
    private val isPointsEnabled: Boolean
) : NavigationViewModel<RewardDetailsDestinations>() {

    /**
     * Set only by updateContent. Reading it before the first DataLoaded event throws
     * UninitializedPropertyAccessException, so DataLoaded must come first.
     */
    private lateinit var currentReward: RowItem.Reward

    private val _contentLiveData = MutableLiveData<RewardDetailsContentState>()
    val contentLiveData: LiveData<RewardDetailsContentState> = _contentLiveData

    private val _dialogsLiveData = MutableLiveData<RewardDetailsDialogsState>()
    val dialogsLiveData: LiveData<RewardDetailsDialogsState> = _dialogsLiveData

    private val _snackBarsQueueLiveData = MutableLiveData<List<SimpleSnackBarModel>>()
    val snackBarsQueueLiveData: LiveData<List<SimpleSnackBarModel>> = _snackBarsQueueLiveData

    /**
     * Holds the ids of rewards redeemed while this model lives. It is read only when content is
     * rebuilt, so a redemption marks the reward as redeemed on the next DataLoaded, not right
     * away.
     */
    private val redeemedRewardsIds = mutableSetOf<Int>()

    /**
     * Clearing the disposables drops any redemption still in flight, so its callbacks no longer
     * touch the LiveData after the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun onViewEvent(event: RewardDetailsContentEvent) {
        when (event) {
            is RewardDetailsContentEvent.DataLoaded -> updateContent(event.data)

            // Checks are made in order, so a reward flagged both switch pay and playground gets
            // the switch pay dialog. The new/old regular dialog choice applies only when neither
            // flag is set.
            RewardDetailsContentEvent.SwipeDone -> {
                if (currentReward.isSwitchPay) {
                    showSwitchPayRedemptionDialog()
                } else if (currentReward.isPlaygroundDisplay) {
                    showPlaygroundRedemptionDialog()
                } else if(useNewRedemptionFlow()){
                    showRegularRedemptionDialog()
                } else{
                    showRegularRedemptionDialogOldFlow()
                }
            }

            is RewardDetailsContentEvent.AlertDialogButtonClicked -> {
                // Dialogs are hidden before the button is handled. Alert types other than
                // REGULAR_REDEMPTION, such as ERROR or SWITCH_PAY_SUCCESS, therefore do nothing
                // beyond closing.
                hideAllDialogs()

                if (event.dialogType == RewardDetailsAlertDialogs.REGULAR_REDEMPTION) {
                    when (event.dialogButtonType) {
                        DialogButtonType.Positive -> attemptRedemption(
                            redemptionRequestType = RedemptionRequestType.Regular(
                                reward = currentReward
                            )
                        )
                        // Cancelling collapses the swipe button back so the user can swipe again,
                        // and logs the cancelled redemption.
                        DialogButtonType.Negative -> {
                            collapseSwipeButton()
                            eventsLogger.logCanceledRedemption(currentReward)
                        }
                    }
                }
            }

            is RewardDetailsContentEvent.NumberInputDialogButtonClicked -> {
                hideAllDialogs()

                // Switch pay codes are checked here before any request is sent. Playground codes
                // are passed as the vending machine code without any check.
                when (event.dialogType) {
                    RewardDetailsInputDialogs.SWITCH_PAY_REDEMPTION -> when (event.dialogButtonType) {
                        DialogButtonType.Positive -> attemptSwitchPayRedemption(event)
                        DialogButtonType.Negative -> {
                            collapseSwipeButton()
                            eventsLogger.logCanceledRedemption(currentReward)
                        }
                    }

                    RewardDetailsInputDialogs.PLAYGROUND_REDEMPTION -> when (event.dialogButtonType) {
                        DialogButtonType.Positive -> attemptRedemption(
                            redemptionRequestType = RedemptionRequestType.Playground(
                                reward = currentReward,
                                vendingMachineCode = event.numberInput
                            )
                        )
                        DialogButtonType.Negative -> {
                            collapseSwipeButton()
                            eventsLogger.logCanceledRedemption(currentReward)
                        }
                    }
                }
            }

            is RewardDetailsContentEvent.SnackBarDismissed -> {
                removeSnackBarFromQueue(event)
            }
        }
    }

    /**
     * USER rewards get the user strings. Other rewards use the organization's redemption timer if
     * it has one. For example, a timer of 5 yields a counted plural minutes word for 5, and both
     * are formatted into the deadline title. A missing organization or timer falls back to the
     * plain confirm strings.
     */
    private fun showRegularRedemptionDialog() {
        val title: String
        val message: String

        if (currentReward.redeemType == RowItem.Reward.RedeemType.USER.value) {
            title = L10n(R.string.redeem_confirm_user_title)
            message = L10n(R.string.redeem_confirm_user_message)
        } else {
            val organization = organizationRepository.getOrganization()
            val timer = organization?.redemptionTimer

            if (timer == null) {
                title = L10n(R.string.redeem_confirm_title)
                message = L10n(R.string.redeem_confirm_message)
            } else {
                val plural = getString(PluralWord.Minutes, PluralType.Counted(timer))
                title = getString(R.string.redeem_confirm_deadline_title, timer, plural)
                message = L10n(R.string.redeem_confirm_deadline_message)
            }
        }

        emitDialogState(
            dialogState = AlertDialogState.Shown(
                dialogType = RewardDetailsAlertDialogs.REGULAR_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.confirm)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel)),
                title = title,
                message = message
            )
        )
    }

    /**
     * Used when the new flow is off. It ignores the organization timer, and USER rewards get a
     * redeem label on the positive button instead of confirm.
     */
    private fun showRegularRedemptionDialogOldFlow() {
        val title = if (currentReward.redeemType == RowItem.Reward.RedeemType.USER.value) {
            L10n(R.string.redeem_confirm_user_title)
        } else {
            L10n(R.string.redeem_confirm_title)
        }

        val message = if (currentReward.redeemType == RowItem.Reward.RedeemType.USER.value) {
            L10n(R.string.redeem_confirm_user_message)
        } else {
            L10n(R.string.redeem_confirm_message)
        }

        val positively = if (currentReward.redeemType == RowItem.Reward.RedeemType.USER.value) {
            L10n(R.string.redeem)
        } else {
            L10n(R.string.confirm)
        }

        emitDialogState(
            dialogState = AlertDialogState.Shown(
                dialogType = RewardDetailsAlertDialogs.REGULAR_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(positively),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel)),
                title = title,
                message = message
            )
        )
    }

    /**
     * Both number-input dialogs share the same strings and differ only in dialogType, which
     * decides how the entered number is used when a button is clicked.
     */
    private fun showSwitchPayRedemptionDialog() {
        emitDialogState(
            dialogState = NumberInputDialogState.Shown(
                dialogType = RewardDetailsInputDialogs.SWITCH_PAY_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.confirm)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel)),
                title = L10n(R.string.enter_code),
                message = L10n(R.string.switchpay_verify)
            )
        )
    }

    private fun showPlaygroundRedemptionDialog() {
        emitDialogState(
            dialogState = NumberInputDialogState.Shown(
                dialogType = RewardDetailsInputDialogs.PLAYGROUND_REDEMPTION,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.confirm)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel)),
                title = L10n(R.string.enter_code),
                message = L10n(R.string.switchpay_verify)
            )
        )
    }

    /**
     * Stores the reward for later events and rebuilds the whole content state, marking it redeemed
     * if its id was recorded by an earlier successful redemption.
     */
    private fun updateContent(data: RowItem.Reward) {
        currentReward = data

        emitContentState(
            contentState = createContentState(
                reward = data,
                isRedeemed = redeemedRewardsIds.contains(data.id),
                isPointsEnabled = isPointsEnabled
            )
        )
    }

    /**
     * Compares the typed input with the reward's switchPayCode locally. On a mismatch, no request
     * is made; the swipe button collapses and an error dialog opens.
     */
    private fun attemptSwitchPayRedemption(event: RewardDetailsContentEvent.NumberInputDialogButtonClicked) {
        if (event.numberInput == currentReward.switchPayCode) {
            attemptRedemption(
                redemptionRequestType = RedemptionRequestType.SwitchPay(
                    reward = currentReward
                )
            )
        } else {
            collapseSwipeButton()
            showErrorDialog(
                errorTitle = L10n(R.string.error_occurred),
                errorMessage = L10n(R.string.switchpay_wrong_code)
            )
        }
    }

    /**
     * Shows the loading dialog when subscribed. Each later dialog emission replaces it, because a
     * dialogs state holds just one kind of dialog. The disposable is tracked so onCleared can
     * cancel it.
     */
    private fun attemptRedemption(redemptionRequestType: RedemptionRequestType) {
        compositeDisposable.add(
            redeemReward(redemptionRequestType)
                .doOnSubscribe { showLoadingDialog() }
                .doOnSuccess { response ->
                    when (response) {
                        is RedemptionResponse.RedemptionSuccess -> {
                            // The id comes from the response's reward, not from currentReward.
                            redeemedRewardsIds.add(response.redemption.reward.id)

                            // The flag is read again here, so it may differ from its value when
                            // the dialog was chosen at swipe time.
                            if(useNewRedemptionFlow()){
                                hideAllDialogs()
                                showRedemptionSuccessScreen(response.redemption)
                            }else {
                                val switchPayMessage =
                                    response.redemption.reward.switchPayMessage

                                // A null or blank switchPayMessage ends with a success snack bar
                                // and no dialog. Otherwise a SWITCH_PAY_SUCCESS alert shows the
                                // message, and its OK button only closes it.
                                if (switchPayMessage.isNullOrBlank()) {
                                    hideAllDialogs()
                                    addSnackBarToQueue(
                                        simpleSnackBarModel = createRegularCheckinSuccessSnackBar()
                                    )
                                } else {
                                    emitDialogState(
                                        dialogState = AlertDialogState.Shown(
                                            dialogType = RewardDetailsAlertDialogs.SWITCH_PAY_SUCCESS,
                                            positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok)),
                                            title = L10n(R.string.redeemed),
                                            message = switchPayMessage
                                        )
                                    )
                                }
                            }
                        }
                        is RedemptionResponse.RedemptionError -> {
                            // Errors collapse the swipe button so the user can retry, then show
                            // the response's own title and message.
                            collapseSwipeButton()
                            showErrorDialog(response.errorTitle, response.errorMessage)
                        }
                    }
                }
                .subscribeSafe()
        )
    }

    /**
     * Only USER rewards that are also regular rewards go to the simple success screen with the
     * reward's redemptionMessage. All others go to the confirmation destination carrying the whole
     * active redemption.
     */
    private fun showRedemptionSuccessScreen(active: RedemptionActive) {

        if (currentReward.redeemType == RowItem.Reward.RedeemType.USER.value && currentReward.isRegularReward) {
            emitNavigationEvent(RewardDetailsDestinations.SuccessScreen(active.reward.redemptionMessage))
        } else {
            emitNavigationEvent(
                RewardDetailsDestinations.RedemptionConfirmation(active)
            )
        }
    }

    /**
     * Only a positive OK button is configured. The dialog type ERROR is ignored by the click
     * handling apart from hiding dialogs.
     */
    private fun showErrorDialog(errorTitle: String, errorMessage: String) {
        emitDialogState(
            dialogState = AlertDialogState.Shown(
                dialogType = RewardDetailsAlertDialogs.ERROR,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok)),
                title = errorTitle,
                message = errorMessage
            )
        )
    }

    /**
     * A random UUID keeps two snack bars with the same text apart, so dismissing one removes only
     * that entry from the queue.
     */
    private fun createRegularCheckinSuccessSnackBar(): SimpleSnackBarModel {
        val message = L10n(R.string.prize_redeemed)
        
        return SimpleSnackBarModel(
            id = UUID.randomUUID(),
            message = message
        )
    }

    private fun showLoadingDialog() {
        emitDialogState(
            dialogState = ProgressDialogState.Shown
        )
    }

    /**
     * Replaces the dialogs state with the shared no-dialogs value, which closes loading, alert and
     * input dialogs alike.
     */
    private fun hideAllDialogs() {
        _dialogsLiveData.postValue(RewardDetailsDialogsState.noDialogs)
    }

    /**
     * Copies the last set content state with the swipe button no longer expanded. If no content
     * has been emitted yet, the value is null and nothing happens.
     */
    private fun collapseSwipeButton() {
        _contentLiveData.value?.let { contentState ->
            emitContentState(
                contentState = contentState.copy(
                    swipeButtonState = contentState.swipeButtonState.copy(
                        isExpanded = false
                    )
                )
            )
        }
    }

    /**
     * Appends to the current queue, starting from an empty list if none exists, and posts a new
     * list rather than changing the old one.
     */
    private fun addSnackBarToQueue(simpleSnackBarModel: SimpleSnackBarModel) {
        val queue = _snackBarsQueueLiveData.value ?: emptyList()
        emitSnackBarsQueue(queue + simpleSnackBarModel)
    }

    /**
     * Drops every queued entry whose id matches the dismissed model. If no queue was ever emitted,
     * nothing is posted.
     */
    private fun removeSnackBarFromQueue(event: RewardDetailsContentEvent.SnackBarDismissed) {
        _snackBarsQueueLiveData.value?.filter { queuedSnackBar ->
            queuedSnackBar.id != event.model.id
        }?.let { updatedQueue ->
            emitSnackBarsQueue(updatedQueue)
        }
    }

    /**
     * postValue delivers on the main thread later, so a value read right after posting may still
     * be the previous one.
     */
    private fun emitContentState(contentState: RewardDetailsContentState) {
        _contentLiveData.postValue(contentState)
    }

    /**
     * Each branch fills just one dialog slot of a new state, so showing one dialog removes
     * whatever dialog was shown before.
     */
    private fun emitDialogState(dialogState: DialogState) {
        val dialogsState = when (dialogState) {
            is ProgressDialogState -> RewardDetailsDialogsState(
                loadingDialog = dialogState
            )
            is AlertDialogState -> RewardDetailsDialogsState(
                alertDialog = dialogState
            )
            is NumberInputDialogState -> RewardDetailsDialogsState(
                numberInputDialog = dialogState
            )
        }

        _dialogsLiveData.postValue(dialogsState)
    }

    /**
     * Every change to the snack bar queue passes through here as a whole new list.
     */
    private fun emitSnackBarsQueue(snackBarsQueue: List<SimpleSnackBarModel>) {
        _snackBarsQueueLiveData.postValue(snackBarsQueue)
    }

}
