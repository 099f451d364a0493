/*
 * Turns a loaded deep link into navigation, first offering a mall switch when the link targets a
 * different mall than the current organization. A DeepLinkLoaded event splits the destination:
 * new-screen destinations are kept for navigation here, and any other destination is handed to
 * DeeplinksManager. Navigation builds one Single per destination type that loads data and calls
 * the navigator on success, then runs it on ioScheduler with a loading state shown. Dialog button
 * events read back the stored destination, mall id and raw link to retry, sign in, switch mall or
 * close. Every UI update is a copy of one default state, posted through LiveData.
 */
package it.quanolio.shopping.deeplink.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.deeplink.ActivityDetails
import it.quanolio.shopping.deeplink.CompetitionDetails
import it.quanolio.shopping.deeplink.ConversationDetails
import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.deeplink.DeeplinkDestination
import it.quanolio.shopping.deeplink.DeeplinkDestinationProducer
import it.quanolio.shopping.deeplink.DeeplinksManager
import it.quanolio.shopping.deeplink.GameAttempt
import it.quanolio.shopping.deeplink.GameDetails
import it.quanolio.shopping.deeplink.IDeeplinkNewScreensNavigator
import it.quanolio.shopping.deeplink.NewScreenDestination
import it.quanolio.shopping.deeplink.Parking
import it.quanolio.shopping.deeplink.PostDetails
import it.quanolio.shopping.deeplink.RewardDetails
import it.quanolio.shopping.deeplink.ShopDetails
import it.quanolio.shopping.deeplink.VisitUs
import it.quanolio.shopping.deeplink.Wallet
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.toSignInDialogState
import it.quanolio.shopping.domain.common.usecase.IHasCnCEnabledUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.competition.IGetCompetitionByIdUseCase
import it.quanolio.shopping.domain.conversation.IGetConversationByIdUseCase
import it.quanolio.shopping.domain.game.IGetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.subscribeSafe

/**
 * Holds the deep link state between dialog round trips, so its fields are only set by
 * handleDeepLink and later read by button handlers.
 */
internal class DeeplinkTransientViewModel(
    private val ioScheduler: Scheduler,
    private val navigator: IDeeplinkNewScreensNavigator,
    private val compositeDisposable: CompositeDisposable,
    private val hasCncEnabled: IHasCnCEnabledUseCase,
    private val appStrategiesFactory: AppStrategiesFactory,
    private val isUserSignedIn: IUserSignedInUseCase,
    private val getRewardByIdById: IGetRewardByIdUseCase,
    private val getActivityByIdById: IGetActivityByIdUseCase,
    private val getCompetitionById: IGetCompetitionByIdUseCase,
    private val getShopById: IGetShopByIdUseCase,
    private val getPostById: IGetPostByIdUseCase,
    private val getConversationById: IGetConversationByIdUseCase,
    private val getGameAttemptByIdMapToState: IGetGameAttemptByIdMapToStateUseCase,
    private val visitUsCardsFactory: IVisitUsCardsFactory,
    private val switchMallUseCase: ISwitchMallUseCase,
    private val organizationRepository: IOrganizationRepository,
    private val api: ConsumerApi,
    private val eventsLogger: IEventsLogger,
) : ViewModel(), DeeplinkDestinationProducer {
    /**
     * Base for every published state: each publish copies it, so showing loading hides any dialog
     * and showing a dialog clears loading.
     */
    private val defaultState = DeeplinkTransientState(
        isLoading = false,
        dialogState = Dismissed
    )

    private val _state: MutableLiveData<DeeplinkTransientState> = MutableLiveData(defaultState)
    val state: LiveData<DeeplinkTransientState> get() = _state

    /**
     * Set for destinations that are not NewScreenDestination; these reach DeeplinksManager rather
     * than opening a screen from here.
     */
    private var destinationToPropagate: DeeplinkDestination? = null
    /**
     * Kept after a failed load so the error dialog's positive button can run getDataAndNavigate
     * again with the same destination.
     */
    private var destinationToHandle: NewScreenDestination? = null
    /**
     * Stored when the mall switch dialog is shown, so both the MALL_SWITCH and ERROR_MALL_SWITCH
     * positive buttons can retry with the same id.
     */
    private var mallIdToHandle: Int? = null
    /**
     * Used only for event logging; stays empty unless a mall switch dialog was needed.
     */
    private var rawDeepLink: String = ""

    /**
     * A DeepLinkLoaded event with a null deep link closes the view at once.
     */
    fun onViewEvent(event: DeeplinkTransientUiEvent) {
        when (event) {
            is DeeplinkTransientUiEvent.DeepLinkLoaded -> event.deepLink
                ?.let(::handleDeepLink)
                ?: closeView()

            is DeeplinkTransientUiEvent.DialogButtonClicked -> when (event.dialogType) {
                // Positive retries the stored destination; if none was stored, nothing happens and
                // the dialog state is left as published.
                DeeplinkTransientDialogs.ERROR_NAVIGATION -> when (event.dialogButtonType) {
                    DialogButtonType.Negative -> closeView()

                    DialogButtonType.Positive -> destinationToHandle
                        ?.let { navDestination -> getDataAndNavigate(navDestination) }

                    else -> Unit
                }

                // Opens sign-in first, then closes this transient view with its result.
                DeeplinkTransientDialogs.SIGN_IN -> when (event.dialogButtonType) {
                    DialogButtonType.Positive -> {
                        navigator.goToSignInScreen()
                        closeView()
                    }

                    DialogButtonType.Negative -> closeView()
                    else -> Unit
                }

                // Cancelling the mall switch logs the raw link and abandons the destination
                // entirely, without propagating it.
                DeeplinkTransientDialogs.MALL_SWITCH -> when (event.dialogButtonType) {
                    DialogButtonType.Negative -> {
                        eventsLogger.logCanceledMallSelectionFromDeepLink(rawDeepLink)
                        closeView()
                    }

                    DialogButtonType.Positive -> mallIdToHandle?.let(::handleMallSwitch)
                    else -> Unit
                }

                // After a failed switch, positive calls handleMallSwitch again with the same mall
                // id.
                DeeplinkTransientDialogs.ERROR_MALL_SWITCH -> when (event.dialogButtonType) {
                    DialogButtonType.Negative -> closeView()
                    DialogButtonType.Positive -> mallIdToHandle?.let(::handleMallSwitch)
                    else -> Unit
                }

                else -> Unit
            }
        }
    }

    /**
     * Example: a link with mallId 5 while the current organization id is 3 and malls can be listed
     * stores 5, shows the dialog and stops; with mallId 3 or null it goes straight to
     * handleDestinations.
     */
    private fun handleDeepLink(deepLink: DeepLink) {
        if (deepLink.destination is NewScreenDestination) {
            destinationToHandle = deepLink.destination
        } else {
            destinationToPropagate = deepLink.destination
        }

        // If no organization is loaded, the right side is null, so any non-null mallId counts as
        // different.
        if (
            deepLink.mallId != null &&
            deepLink.mallId != organizationRepository.getOrganization()?.id &&
            appStrategiesFactory.mallGroupStrategy.canListMalls()
        ) {
            mallIdToHandle = deepLink.mallId
            rawDeepLink = deepLink.raw
            showMallSwitchDialog()
            return
        }

        handleDestinations()
    }

    /**
     * Propagation happens before navigation; when no new-screen destination is stored, the view
     * closes right away after propagating.
     */
    private fun handleDestinations() {
        // propagate destination
        destinationToPropagate?.let { with(DeeplinksManager) { setDestination(DeepLink(it)) } }

        // navigate destination
        destinationToHandle?.let(::getDataAndNavigate) ?: closeView()
    }

    /**
     * On completion the selection is logged and the stored destinations are handled; on failure
     * the network error message goes into an ERROR_MALL_SWITCH dialog.
     */
    private fun handleMallSwitch(mallId: Int) {
        switchMallUseCase(mallId)
            .subscribeOn(ioScheduler)
            .doOnSubscribe { showLoading() }
            .subscribeSafe(
                onComplete = {
                    eventsLogger.logSelectedMallFromDeepLink(rawDeepLink, mallId)
                    handleDestinations()
                },
                onError = { throwable ->
                    showErrorDialog(
                        type = DeeplinkTransientDialogs.ERROR_MALL_SWITCH,
                        message = throwable.getNetworkError().message
                    )
                }
            )
    }

    /**
     * Each branch returns a Single whose doOnSuccess opens the screen; a successful run then
     * closes this view, and errors go to DeeplinkTransientViewModelGetDataAndNavigateClosure3,
     * built with the destination and this view model. The disposable is added so onCleared cancels
     * it.
     */
    private fun getDataAndNavigate(destination: NewScreenDestination) = compositeDisposable.add(
        when (destination) {
            is ActivityDetails -> handleActivityDestination(destination)

            is CompetitionDetails -> handleCompetitionDestination(destination)

            is RewardDetails -> handleRewardDestination(destination)

            is ConversationDetails -> handleConversationDestination(destination)

            is PostDetails -> handlePostDestination(destination)

            is ShopDetails -> handleShopDestination(destination)

            is GameAttempt -> handleGameAttemptDestination(destination)

            is GameDetails -> handleGameDestination(destination)

            // Wallet, VisitUs and Parking are matched as single values rather than by type, since
            // they carry no id.
            Wallet -> handleWalletDestination()

            VisitUs -> handleVisitUsDestination()

            Parking -> handleParkingDestination()
        }.subscribeOn(ioScheduler)
            .doOnSubscribe { showLoading() }
            .subscribeSafe(
                { closeView() },
                DeeplinkTransientViewModelGetDataAndNavigateClosure3(destination, this)
            )
    )

    /**
     * Loads the activity by id; the screen opens only if the load succeeds.
     */
    private fun handleActivityDestination(details: ActivityDetails) =
        getActivityByIdById(details.id)
            .doOnSuccess(navigator::openActivityDetailScreen)

    private fun handleCompetitionDestination(details: CompetitionDetails) =
        getCompetitionById(details.id)
            .doOnSuccess(navigator::openCompetitionDetailScreen)

    private fun handleRewardDestination(details: RewardDetails) =
        getRewardByIdById(details.id)
            .doOnSuccess(navigator::openRewardDetailScreen)

    /**
     * With CnC disabled this yields Single.just(Unit), so the chain succeeds and the view closes
     * without opening anything.
     */
    private fun handleConversationDestination(details: ConversationDetails) =
        if (hasCncEnabled()) {
            getConversationById(details.id)
                .doOnSuccess(navigator::openConversationDetailScreen)
        } else {
            Single.just(Unit)
        }

    private fun handlePostDestination(details: PostDetails) =
        getPostById(details.id)
            .doOnSuccess(navigator::openPostDetailScreen)

    private fun handleShopDestination(details: ShopDetails) =
        getShopById(details.id)
            .doOnSuccess(navigator::openDetailsOrShopPosts)

    /**
     * A signed-out user gets Single.just(Unit): no screen and no sign-in prompt, only a close.
     */
    private fun handleGameAttemptDestination(destination: GameAttempt) =
        if (isUserSignedIn()) {
            getGameAttemptByIdMapToState(destination.id)
                .doOnSuccess(navigator::openGameAttemptScreen)
        } else {
            Single.just(Unit)
        }

    /**
     * Unlike the other branches this calls the API directly instead of a use case.
     */
    private fun handleGameDestination(details: GameDetails) =
        api.getGame(details.id)
            .doOnSuccess(navigator::openGameDetailScreen)

    /**
     * fromCallable defers the sign-in and wallet checks until subscription, so they run on
     * ioScheduler after loading is shown.
     */
    private fun handleWalletDestination() = Single.fromCallable {
        // open the Wallet only if the user is signed in and the Wallet should be shown
        if (isUserSignedIn() && appStrategiesFactory.shouldShowWallet) {
            navigator.openWalletScreen()
        }
    }

    /**
     * Builds the visit-us cards and passes the resulting items to the navigator.
     */
    private fun handleVisitUsDestination() = visitUsCardsFactory
        .makeItems()
        .doOnSuccess(navigator::openVisitUs)

    /**
     * Checks run while the Single is built, not on subscription: the else branch opens the parking
     * screen before subscribeOn and showLoading apply.
     */
    private fun handleParkingDestination() = when {
        !appStrategiesFactory.parkingStrategy.shouldDisplayParkingButton() -> {
            Single.just(Unit)
        }

        // Login-protected parking with no signed-in user fails with SignInRequired, which goes to
        // the error handler instead of opening parking.
        appStrategiesFactory.parkingStrategy.isLoginProtected && !isUserSignedIn() -> {
            Single.error(SignInRequired())
        }

        else -> {
            navigator.openParkingScreen()
            Single.just(Unit)
        }
    }

    /**
     * Resets state first so no dialog or spinner remains before the navigator closes the view.
     */
    internal fun closeView() {
        publish(defaultState)
        navigator.closeViewWithResult()
    }

    /**
     * The dialog type passed here decides which branch of onViewEvent handles its Try again and
     * Close buttons.
     */
    internal fun showErrorDialog(type: DialogType, message: String) {
        publish(
            defaultState.copy(
                dialogState = AlertDialogState.Shown(
                    dialogType = type,
                    title = L10n(R.string.error_occurred),
                    message = message,
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.try_again)),
                    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.close))
                )
            )
        )
    }

    /**
     * Its buttons are handled by the MALL_SWITCH branch: switch runs handleMallSwitch, cancel logs
     * and closes.
     */
    private fun showMallSwitchDialog() {
        publish(
            defaultState.copy(
                dialogState = AlertDialogState.Shown(
                    dialogType = DeeplinkTransientDialogs.MALL_SWITCH,
                    title = L10n(R.string.deep_link_mall_switch_title),
                    message = L10n(R.string.deep_link_mall_switch_message),
                    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.switch_mall)),
                    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.cancel))
                )
            )
        )
    }

    /**
     * Its buttons are handled by the SIGN_IN branch in onViewEvent.
     */
    internal fun showSignInDialog() {
        publish(
            defaultState.copy(dialogState = DeeplinkTransientDialogs.SIGN_IN.toSignInDialogState())
        )
    }

    /**
     * postValue lets background-thread callbacks publish; if several values are posted before the
     * main thread runs, only the last is delivered.
     */
    private fun publish(state: DeeplinkTransientState) = _state.postValue(state)

    /**
     * Published from doOnSubscribe, so it appears when a load or mall switch starts.
     */
    private fun showLoading() = publish(defaultState.copy(isLoading = true))

    /**
     * Disposing cancels any data load still in flight so its callbacks no longer navigate or
     * publish.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
