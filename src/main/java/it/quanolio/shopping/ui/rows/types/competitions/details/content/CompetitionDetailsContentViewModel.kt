/*
 * Drives a competition details screen by turning a Competition into screen and dialog state
 * published through LiveData, and by routing view events to navigation, dialogs or a participation
 * request. A DataLoaded event goes through loadContent, which either shows the given competition
 * or fetches it again from the API in a coroutine. updateContentState then stores it as
 * currentCompetition and rebuilds the content, including the action button. Both click events read
 * currentCompetition, so a DataLoaded event must come first or the lateinit property throws.
 * Joining runs as an Rx chain kept in the injected CompositeDisposable, which onCleared clears.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import io.reactivex.disposables.CompositeDisposable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem.Competition
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType.Negative
import it.quanolio.shopping.domain.common.model.DialogButtonType.Positive
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.domain.competition.IParticipateCompetitionUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentEvent.ActionButtonClicked
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentEvent.DataLoaded
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentEvent.DialogButtonClicked
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsDialogs.CONFIRMATION
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsDialogs.ERROR
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsDialogs.SIGN_UP
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsDialogs.SUCCESS
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class CompetitionDetailsContentViewModel(
    private val participateCompetition: IParticipateCompetitionUseCase,
    private val eventsLogger: IEventsLogger,
    private val getString: IGetStringUseCase,
    private val getBalanceUseCase: IGetBalanceUseCase,
    private val isUserSignedIn: IUserSignedInUseCase,
    private val consumerApi: ConsumerApi,
    private val compositeDisposable: CompositeDisposable
) : NavigationViewModel<CompetitionDetailsContentDestinations>() {

    private lateinit var currentCompetition: Competition
    /**
     * Stops attemptParticipation from starting overlapping requests; it is set on subscribe and
     * reset on terminate, whether the request succeeds or fails.
     */
    private var isAttemptingParticipation = false
    /**
     * Nothing ever sets this back to false, so once it is true every later DataLoaded fetches from
     * the API instead of using the passed object.
     */
    private var shouldReloadContent = false

    private val _contentLiveData = MutableLiveData<CompetitionDetailsContentState>()
    val contentLiveData: LiveData<CompetitionDetailsContentState> = _contentLiveData

    private val _dialogsLiveData = MutableLiveData<CompetitionDetailsDialogsState>()
    val dialogsLiveData: LiveData<CompetitionDetailsDialogsState> = _dialogsLiveData

    /**
     * IDs joined during this ViewModel's life; getActionButtonState checks them so the button
     * stays disabled even if a later Competition object still reports hasParticipated false.
     */
    private val participatedCompetitionsIds: MutableSet<Int> = mutableSetOf()

    /**
     * Does nothing while a request is in flight. An error is shown in doOnError and then swallowed
     * by onErrorComplete, so the bare subscribe() never receives an error.
     */
    private fun attemptParticipation() {
        if (!isAttemptingParticipation) {
            compositeDisposable.add(participateCompetition(currentCompetition)
                //Updating the internal processing state
                .doOnSubscribe {
                    isAttemptingParticipation = true
                    showLoadingDialog()
                }
                .doOnError { throwable ->
                    showErrorDialog(throwable.getNetworkError().message)
                }.doOnComplete {
                    // The ID is recorded before the content is rebuilt so getActionButtonState
                    // sees it, and the copied competition moves the button to Disabled with the
                    // joined label.
                    participatedCompetitionsIds += currentCompetition.id
                    updateContentState(currentCompetition.copy(hasParticipated = true))
                    showSuccessDialog()
                }
                .doOnTerminate {
                    isAttemptingParticipation = false
                }
                .onErrorComplete().subscribe())
        }
    }

    /**
     * Returns the state of the action button: read more, join or already joined
     */
    private fun getActionButtonState(): ActionButtonState {
        val canJoin = !currentCompetition.hasParticipated
                && currentCompetition.id !in participatedCompetitionsIds

        // The external link takes priority, so a competition with a non-blank link always shows
        // "read more", whether or not it has been joined.
        return if (currentCompetition.externalLink.isNotBlank())
            ActionButtonState.Enabled(L10n(R.string.read_more))
        else if (canJoin) ActionButtonState.Enabled(L10n(R.string.join_competition))
        else ActionButtonState.Disabled(L10n(R.string.joined_competition))
    }

    private fun loadContent(competition: Competition) {
        // Example: the first DataLoaded for ID 5 only shows the passed object, but a second
        // DataLoaded for ID 5 sets the flag and fetches. After that, DataLoaded for any ID also
        // fetches.
        if (::currentCompetition.isInitialized && competition.id == currentCompetition.id)
            shouldReloadContent = true

        if (shouldReloadContent) {
            // The coroutine is bound to viewModelScope and is cancelled when the ViewModel is
            // cleared. await suspends until the Rx call finishes. On failure the error dialog
            // replaces the loading dialog and the content keeps its previous state.
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    showLoadingDialog()

                    val fetchedCompetition = consumerApi.getCompetition(competition.id)
                        .await()

                    updateContentState(fetchedCompetition)
                    hideAllDialogs()
                } catch (exception: Throwable) {
                    showErrorDialog(exception.getNetworkError().message)
                }
            }
        } else {
            updateContentState(competition)
        }
    }

    private fun showConfirmationDialog() {
        // Each show method posts a whole new dialog state, so a new dialog replaces the old one.
        // postValue delivers only the latest value if several are posted before the main thread
        // runs. The title is filled with the cost and the counted plural of points; for example, a
        // cost of 3 fills in 3 and the plural form for three.
        _dialogsLiveData.postValue(
            CompetitionDetailsDialogsState(
                alertDialog = AlertDialogState.Shown(
                    dialogType = CONFIRMATION,
                    message = L10n(R.string.join_competition_dialog_message),
                    title = getString(
                        R.string.join_competition_dialog_title,
                        currentCompetition.cost,
                        getString(
                            PluralWord.Points,
                            PluralType.Counted(currentCompetition.cost)
                        )
                    ),
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.yes)),
                    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.no))
                )
            )
        )
    }

    /**
     * The message is the plain string from getNetworkError, used for both loading and joining
     * failures.
     */
    private fun showErrorDialog(errorMessage: String) {
        _dialogsLiveData.postValue(
            CompetitionDetailsDialogsState(
                alertDialog = AlertDialogState.Shown(
                    dialogType = ERROR,
                    message = errorMessage,
                    title = L10n(R.string.error_occurred),
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok))
                )
            )
        )
    }

    private fun showLoadingDialog() {
        _dialogsLiveData.postValue(
            CompetitionDetailsDialogsState(
                loadingDialog = ProgressDialogState.Shown
            )
        )
    }

    private fun showSignInDialog() {
        _dialogsLiveData.postValue(
            CompetitionDetailsDialogsState(
                alertDialog = SIGN_UP.toSignInDialogState()
            )
        )
    }

    private fun showSuccessDialog() {
        _dialogsLiveData.postValue(
            CompetitionDetailsDialogsState(
                alertDialog = AlertDialogState.Shown(
                    dialogType = SUCCESS,
                    message = L10n(R.string.joined_competition_dialog_message),
                    title = L10n(R.string.joined_competition_dialog_title),
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok))
                )
            )
        )
    }

    /**
     * currentCompetition is assigned first because getActionButtonState reads it. A cost of 0 or
     * below gives a null costText. A cost of 10 gives "10 " followed by the plural word for ten
     * points.
     */
    private fun updateContentState(competition: Competition) {
        currentCompetition = competition

        val cost = currentCompetition.cost
        _contentLiveData.postValue(

            CompetitionDetailsContentState(
                image = currentCompetition.thumbnail,
                titleText = currentCompetition.name,
                expiresText = currentCompetition.expires,
                costText =
                if (cost <= 0) null
                else "$cost " + getString(PluralWord.Points, PluralType.Counted(cost)),
                descriptionText = currentCompetition.description,
                actionButtonState = getActionButtonState()
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes any pending participation request while keeping the container usable.
        compositeDisposable.clear()
    }

    /**
     * Single entry point for view events; the click branches depend on currentCompetition having
     * been set by an earlier DataLoaded.
     */
    fun onViewEvent(event: CompetitionDetailsContentEvent) {
        when (event) {
            is DataLoaded -> loadContent(event.data)
            ActionButtonClicked -> {
                // Uses the same precedence as getActionButtonState, so the action matches the
                // button label: link first, then sign-in check, then cost.
                if (currentCompetition.externalLink.isNotBlank()) {
                    eventsLogger.logCompetitionExternalLinkClicked(
                        AnalyticsEvent.ScreenEnum.COMPETITION,
                        currentCompetition
                    )

                    emitNavigationEvent(
                        CompetitionDetailsContentDestinations.OpenBrowser(
                            url = currentCompetition.externalLink
                        )
                    )
                } else if (isUserSignedIn()) {
                    // A paid competition needs the user to confirm spending points, and joining
                    // goes ahead only on the CONFIRMATION positive button. A free one is joined at
                    // once.
                    if (currentCompetition.cost > 0) {
                        showConfirmationDialog()
                    } else {
                        attemptParticipation()
                    }
                } else {
                    showSignInDialog()
                }
            }
            is DialogButtonClicked -> {
                when (event.dialogType) {
                    SUCCESS, ERROR -> {
                        // Only the positive button closes these dialogs; any other button type is
                        // ignored.
                        if (event.dialogButtonType == Positive) hideAllDialogs()
                    }
                    CONFIRMATION -> {
                        // Used as a statement, so button types other than Positive and Negative do
                        // nothing here.
                        when (event.dialogButtonType) {
                            Positive -> attemptParticipation()
                            Negative -> hideAllDialogs()
                        }
                    }
                    SIGN_UP -> {
                        if (event.dialogButtonType == Positive) emitNavigationEvent(
                            CompetitionDetailsContentDestinations.SignIn(
                                currentCompetition.id,
                                AnalyticsEvent.ScreenEnum.COMPETITION
                            )
                        )

                        // The dialog is hidden whichever button was pressed. Only the positive
                        // button also navigates to sign-in, passing the competition ID and the
                        // screen for analytics.
                        hideAllDialogs()
                    }
                }
            }
        }
    }

    private fun hideAllDialogs() {
        // Posts the shared empty state, which dismisses both the alert and the loading dialog.
        _dialogsLiveData.postValue(CompetitionDetailsDialogsState.noDialogs)
    }
}
