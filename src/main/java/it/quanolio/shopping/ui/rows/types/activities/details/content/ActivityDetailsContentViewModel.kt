/*
 * Drives the activity details screen: it turns an activity item into display state and runs the
 * external link, sign-in and sign-up flows through dialogs. A DataLoaded event goes to
 * loadContent, which either shows the given item or fetches a fresh copy from the API. In both
 * cases updateContentState stores the activity and publishes content. An action button click
 * branches on external link, sign-in status and cost, and dialog button clicks then continue or
 * close that flow. The current activity, the set of ids signed up here and the in-flight flag are
 * shared by these paths, so DataLoaded must arrive before any click. All LiveData writes use
 * postValue, so they can run from the IO coroutine and the Rx callbacks.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.activity.IFormatActivityDescriptionUseCase
import it.quanolio.shopping.domain.activity.ISignUpForActivityUseCase
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class ActivityDetailsContentViewModel(
    private val isUserSignedIn: IUserSignedInUseCase,
    private val signUpForActivity: ISignUpForActivityUseCase,
    private val getFormattedDescription: IFormatActivityDescriptionUseCase,
    private val eventsLogger: IEventsLogger,
    private val getString: IGetStringUseCase,
    private val getBalanceUseCase: IGetBalanceUseCase,
    private val consumerApi: ConsumerApi,
    private val compositeDisposable: CompositeDisposable,
) : NavigationViewModel<ActivityDetailsContentDestinations>() {
    private val _contentLiveData: MutableLiveData<ActivityDetailsContentState> = MutableLiveData()
    val contentLiveData: LiveData<ActivityDetailsContentState> = _contentLiveData

    private val _dialogsLiveData: MutableLiveData<ActivityDetailsDialogsState> = MutableLiveData()
    val dialogsLiveData: LiveData<ActivityDetailsDialogsState> = _dialogsLiveData

    /**
     * Set only by updateContentState; reading it before the first DataLoaded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentActivity: RowItem.Activity
    /**
     * Ids signed up during this ViewModel's life, so the button stays disabled even when the
     * activity's own isAlreadySignedUp flag is stale.
     */
    private val signedUpActivitiesIds: MutableSet<Int> = mutableSetOf()
    /**
     * Blocks a second sign-up request while one is running, for example after a double tap on the
     * confirmation button.
     */
    private var isAttemptingSigningUp: Boolean = false
    /**
     * Never reset to false, so once one reload happens every later DataLoaded also fetches from
     * the API.
     */
    private var shouldReloadContent: Boolean = false

    private fun attemptSignUp() {
        if (isAttemptingSigningUp) {
            return
        }
        compositeDisposable.add(
            signUpForActivity(currentActivity)
                .doOnSubscribe {
                    // The flag is raised on subscribe and cleared in doFinally, which runs after
                    // success, error or disposal alike.
                    isAttemptingSigningUp = true
                    showLoadingDialog()
                }
                .doFinally {
                    isAttemptingSigningUp = false
                }
                .subscribeSafe(
                    {
                        // The id is recorded before updateContentState, so getActionButtonState
                        // returns Disabled even if the returned item does not mark the user as
                        // signed up.
                        signedUpActivitiesIds += (currentActivity.id)
                        updateContentState(it)
                        showSuccessDialog()
                    },
                    {
                        // The error dialog replaces the loading dialog; the content state is left
                        // as it was.
                        showErrorDialog(it.getNetworkError().message)
                    },
                ),
        )
    }

    /**
     * Branch order matters: an activity with a non-blank external link and hasSignUp true still
     * shows an enabled "read more" button.
     */
    private fun getActionButtonState(): ActionButtonState = when {
        currentActivity.externalLink.isNotBlank() -> ActionButtonState.Enabled(L10n(R.string.read_more))
        !currentActivity.hasSignUp -> ActionButtonState.Hidden
        currentActivity.isAlreadySignedUp || signedUpActivitiesIds.contains(currentActivity.id) -> ActionButtonState.Disabled(
            L10n(R.string.signed_up_for_this_event),
        )

        else -> ActionButtonState.Enabled(L10n(R.string.sign_up_for_event))
    }

    private fun loadContent(event: RowItem.Activity) {
        // The same id as the activity already shown means the item is being delivered again, so a
        // fresh copy is fetched instead of reusing possibly stale data.
        if (::currentActivity.isInitialized &&
            event.id == currentActivity.id
        ) {
            shouldReloadContent = true
        }
        if (shouldReloadContent) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    showLoadingDialog()
                    // Suspends until the API call emits; a failure is thrown here and caught
                    // below.
                    val newEvent = consumerApi.getActivity(event.id).await()
                    updateContentState(newEvent)
                    hideAllDialogs()
                } catch (e: Exception) {
                    // On failure the previously shown content stays, and only the error dialog
                    // appears.
                    showErrorDialog(e.getNetworkError().message)
                }
            }
        } else {
            // A first load, or a different id before any reload, shows the passed item without a
            // network call.
            updateContentState(event)
        }
    }

    /**
     * The title gets the cost and its counted plural form, for example cost 5 is passed together
     * with the plural word formatted for 5.
     */
    private fun showConfirmationDialog(cost: Int) {
        _dialogsLiveData.postValue(
            ActivityDetailsDialogsState(
                alertDialogState = AlertDialogState.Shown(
                    dialogType = ActivityDetailsDialogs.CONFIRMATION,
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.yes)),
                    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.no)),
                    title = getString(
                        R.string.sign_up_for_event_title,
                        cost,
                        getString(PluralWord.Points, PluralType.Counted(cost)),
                    ),
                    message = L10n(R.string.join_competition_dialog_message),
                ),
            ),
        )
    }

    private fun showErrorDialog(message: String) {
        _dialogsLiveData.postValue(
            ActivityDetailsDialogsState(
                alertDialogState = AlertDialogState.Shown(
                    dialogType = ActivityDetailsDialogs.ERROR,
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok)),
                    title = L10n(R.string.error),
                    message = message,
                ),
            ),
        )
    }

    private fun showLoadingDialog() {
        _dialogsLiveData.postValue(
            ActivityDetailsDialogsState(
                progressDialogState = ProgressDialogState.Shown,
            ),
        )
    }

    private fun showSignInDialog() {
        _dialogsLiveData.postValue(
            ActivityDetailsDialogsState(
                alertDialogState = ActivityDetailsDialogs.SIGN_UP.toSignInDialogState(),
            ),
        )
    }

    private fun showSuccessDialog() {
        _dialogsLiveData.postValue(
            ActivityDetailsDialogsState(
                alertDialogState = AlertDialogState.Shown(
                    dialogType = ActivityDetailsDialogs.SUCCESS,
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok)),
                    title = L10n(R.string.sign_up_successful_title),
                    message = L10n(R.string.signed_up_for_event),
                ),
            ),
        )
    }

    private fun updateContentState(data: RowItem.Activity) {
        currentActivity = data
        val cost = data.cost
        // Cost null, 0 or negative gives a null costText; cost 3 gives "3 " followed by the plural
        // word formatted for 3.
        _contentLiveData.postValue(
            ActivityDetailsContentState(
                image = currentActivity.thumbnail,
                titleText = currentActivity.name,
                timeText = currentActivity.date,
                costText = if (cost != null && cost > 0) {
                    "$cost ${
                        getString(
                            PluralWord.Points,
                            PluralType.Counted(cost),
                        )
                    }"
                } else {
                    null
                },
                descriptionText = getFormattedDescription(currentActivity),
                actionButtonState = getActionButtonState(),
            ),
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any pending sign-up subscription; the coroutines run in viewModelScope, which
        // the framework cancels.
        compositeDisposable.dispose()
    }

    fun onViewEvent(event: ActivityDetailsContentEvent) {
        when (event) {
            is ActivityDetailsContentEvent.DataLoaded -> {
                loadContent(event.data)
            }

            ActivityDetailsContentEvent.ActionButtonClicked -> {
                // Same check as the first branch of getActionButtonState, so the click action
                // matches the button label.
                if (currentActivity.externalLink.isNotBlank()) {
                    eventsLogger.logActivityExternalLinkClicked(
                        screen = AnalyticsEvent.ScreenEnum.EVENT,
                        activity = currentActivity,
                    )
                    emitNavigationEvent(
                        ActivityDetailsContentDestinations.OpenBrowser(
                            url = currentActivity.externalLink,
                        ),
                    )
                } else {
                    eventsLogger.logActivitySignUpClick(
                        activityId = currentActivity.id,
                    )
                    when {
                        // A signed-out user gets the sign-in prompt before cost is looked at.
                        isUserSignedIn().not() -> showSignInDialog()
                        // Free activities (null or non-positive cost) sign up straight away; a
                        // positive cost asks for confirmation first.
                        currentActivity.cost == null || currentActivity.cost!! <= 0 -> attemptSignUp()
                        else -> showConfirmationDialog(currentActivity.cost!!)
                    }
                }
            }

            is ActivityDetailsContentEvent.DialogButtonClicked -> {
                val dialogType = event.dialogType

                if (
                    dialogType ==
                    ActivityDetailsDialogs.SUCCESS ||
                    dialogType ==
                    ActivityDetailsDialogs.ERROR
                ) {
                    // Success and error dialogs close only on the positive button; other buttons
                    // leave them shown.
                    if (event.dialogButtonType == DialogButtonType.Positive) {
                        hideAllDialogs()
                    }
                } else if (dialogType == ActivityDetailsDialogs.CONFIRMATION) {
                    when (event.dialogButtonType) {
                        // Positive starts the sign-up, whose loading dialog replaces the
                        // confirmation dialog.
                        DialogButtonType.Positive -> attemptSignUp()
                        DialogButtonType.Negative -> hideAllDialogs()
                    }
                } else if (dialogType == ActivityDetailsDialogs.SIGN_UP) {
                    if (event.dialogButtonType == DialogButtonType.Positive) {
                        emitNavigationEvent(
                            ActivityDetailsContentDestinations.SignIn(
                                selectedObjectId = currentActivity.id,
                                openedFrom = AnalyticsEvent.ScreenEnum.EVENT,
                            ),
                        )
                    }
                    // The sign-in prompt closes on any button, after the navigation event if the
                    // button was positive.
                    hideAllDialogs()
                } else {
                    // Do nothing
                }
            }
        }
    }

    private fun hideAllDialogs() {
        // A single shared state with neither an alert nor a progress dialog.
        _dialogsLiveData.postValue(ActivityDetailsDialogsState.noDialogs)
    }
}
