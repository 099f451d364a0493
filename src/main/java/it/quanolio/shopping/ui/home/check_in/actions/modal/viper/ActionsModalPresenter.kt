/*
 * Presents an actions modal and drives its check-in scan. When the view attaches, it announces the
 * card as opened on the shared bus and subscribes to UI events and shared action-card clicks; each
 * click is logged through the interactor and then routed or rendered on the main thread. A
 * check-in passes a permission check and then a location-services check before scanning, and the
 * view's permission and location results re-enter the same check. A scan merges three timers with
 * the interactor's check-in stream into CheckingInState values, renders each one, and stops
 * scanning once a value passes a filter or the subscription is disposed.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.ui.home.check_in.actions.ActionCardState
import it.quanolio.shopping.ui.home.check_in.actions.ISharedActionCardEventBus
import it.quanolio.shopping.ui.home.check_in.actions.SharedActionCardEvent
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.ifNullOrEmpty
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/**
 * screenEnum is passed to the scan-QR log call and to every route opened from here that takes a
 * screen argument.
 */
class ActionsModalPresenter(
    private val screenEnum: AnalyticsEvent.ScreenEnum,
) : BaseRxPresenter<ActionsModalContract.View, ActionsModalContract.Interactor, ActionsModalContract.Routing>(),
    KoinComponent {

    companion object {

        /**
         * Expected scanning/checkin duration in milliseconds
         * _Right_ after X milliseconds, we will show a long loading message to the user
         */
        const val MAX_EXPECTED_SCANNING_DURATION_MILLIS = 8000L

        /**
         * How much time we'll wait before showing the loading state.
         * We'll wait this delay before moving to a [CheckingInState.Loading].
         */
        const val SCANNING_LOADING_DELAY = 500L

        /**
         * Time threshold to stop the scanning procedure.
         * If no results are found before this timestamp is reached, we consider the scanning procedure a failure
         */
        const val SCANNING_TERMINATION_THRESHOLD = 20000L
    }

    /**
     * Rewritten on each CHECK_IN click from the action's information, or from the closure's
     * fallback when that is null or empty. It is read only when LongerLoading is shown, so it
     * stays null until the first check-in click.
     */
    private var checkInLongLoadingMessage: String? = null

    private val actionCardEventBus: ISharedActionCardEventBus by inject()
    /**
     * Holds only the current check-in subscription, apart from the addSubscription set, so a new
     * scan or a detach can cancel it without dropping the UI streams.
     */
    private val checkInDisposablesBag: CompositeDisposable by inject()
    internal val getString: IGetStringUseCase by inject()
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase by inject()

    @NonNull
    override fun createInteractor() = ActionsModalContract.Module.interactor()

    @NonNull
    override fun createRouting() = ActionsModalContract.Module.routing()

    /**
     * The opened state is announced before any subscription. Each stream is subscribed only when
     * its source observable is non-null; otherwise that stream is skipped without error.
     */
    override fun attachView(view: ActionsModalContract.View) {
        super.attachView(view)
        actionCardEventBus.notifyStateChange(ActionCardState.ActionCardOpened)

        view.uiEvents?.let { uiEvents ->
            listOf(
                clickedPointsInfo(uiEvents),
                permissionsUpdated(uiEvents),
                locationServicesEnabled(uiEvents),
                clickedStatusScanQR(uiEvents),
            ).forEach {
                addSubscription(it)
            }
        }

        actionCardEventBus.toEventsObservable()?.let {
            addSubscription(onActionClicked(it))
        }
    }

    /**
     * The scan is disposed before super.detachView, so its doOnDispose can still call
     * interactor.stopScanning while the interactor is attached.
     */
    override fun detachView(cancelled: Boolean) {
        actionCardEventBus.notifyStateChange(ActionCardState.ActionCardClosed)
        clearCheckinDisposableIfNotEmpty()
        super.detachView(cancelled)
    }

    /**
     * CompositeDisposable.clear disposes the held scan but keeps the bag usable, which startScan
     * relies on when it adds the next scan.
     */
    private fun clearCheckinDisposableIfNotEmpty() {
        if (checkInDisposablesBag.size() > 0) {
            checkInDisposablesBag.clear()
        }
    }

    /**
     * The click is logged in doOnNext before the route runs, so the log is written even if routing
     * fails.
     */
    private fun clickedPointsInfo(uiEvents: Observable<ActionsModalEvents>) =
        uiEvents.ofType<ActionsModalEvents.PointsInfoClick>()
            .doOnNext { interactor.logPointsInfoClick() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                routing.goToPointsInfo()
            }

    private fun clickedStatusScanQR(uiEvents: Observable<ActionsModalEvents>) =
        uiEvents.ofType<ActionsModalEvents.StatusScanQRClick>()
            .doOnNext {
                interactor.logStatusScanQRClicked(screenEnum)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                view?.goToScanQR()
            }

    /**
     * Without this filter, a denied permission result would reach checkPermissionsAndStartScan and
     * request the permissions again right away. When the permissions are granted, location
     * services are still checked there.
     */
    private fun permissionsUpdated(uiEvents: Observable<ActionsModalEvents>) =
        uiEvents.ofType<ActionsModalEvents.PermissionsUpdated>()
            .subscribeOn(Schedulers.io())
            .filter { interactor.hasRequiredLocationPermissions() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                checkPermissionsAndStartScan()
            }

    /**
     * A location-enabled event is dropped while permissions are missing, so enabling services
     * alone never starts a scan.
     */
    private fun locationServicesEnabled(uiEvents: Observable<ActionsModalEvents>) =
        uiEvents.ofType<ActionsModalEvents.LocationServicesEnabled>()
            .subscribeOn(Schedulers.io())
            .filter { interactor.hasRequiredLocationPermissions() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                checkPermissionsAndStartScan()
            }

    /**
     * Logging reads the raw event's trigger and screen before it is mapped through
     * ActionsModalPresenterOnActionClickedClosure2, whose result supplies type, goal, progress,
     * title and the other fields used below.
     */
    private fun onActionClicked(eventsObservable: Observable<SharedActionCardEvent>) =
        eventsObservable.ofType<SharedActionCardEvent.ActionClicked>()
            .doOnNext {
                interactor.logClickedActionTrigger(
                    it.actionTrigger.type,
                    it.actionTrigger.title,
                    it.screen,
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ActionsModalPresenterOnActionClickedClosure2)
            .subscribeSafe { selectedAction ->
                when (selectedAction.type) {
                    // The dialog is dismissed even when demographicField is null, and in that case
                    // no route opens.
                    TriggerType.COMPLETE_PROFILE -> {
                        view?.dismissDialog()
                        val demographicField = selectedAction.demographicField
                        if (demographicField != null) {
                            routing.goToCompleteProfile(demographicField, screenEnum)
                        }
                    }
                    TriggerType.SCAN_QR -> {
                        // Progress needs both values. If either is null, the scanner opens from
                        // the view and the dialog stays open.
                        if (selectedAction.goal != null && selectedAction.progress != null) {
                            view?.dismissDialog()
                            routing.openQRProgressModal(
                                progress = Progress(selectedAction.progress, selectedAction.goal),
                                title = selectedAction.title,
                                screen = screenEnum,
                                cardConfig = mapActionTriggerToExpandableCard.invoke(selectedAction, true)
                            )
                        } else {
                            view?.goToScanQR()
                        }
                    }
                    TriggerType.FOLLOW_X_SHOPS -> {
                        view?.dismissDialog()
                        routing.goToFollowShops(selectedAction.goal, selectedAction.title)
                    }
                    // The dialog is not dismissed here, because the scan states are shown inside
                    // this modal.
                    TriggerType.CHECK_IN -> {
                        interactor.logCheckInClick()
                        checkInLongLoadingMessage = selectedAction.information.ifNullOrEmpty(
                            ActionsModalPresenterOnActionClickedClosure3x1(this@ActionsModalPresenter)
                        )
                        checkPermissionsAndStartScan()
                    }
                    else -> Unit
                }
            }

    /**
     * Permissions are checked first, then location services, then the scan starts. Example: with
     * permissions granted and location off, the view is asked to enable location; its
     * LocationServicesEnabled event re-enters this method, which then scans.
     */
    private fun checkPermissionsAndStartScan() {
        if (!interactor.hasRequiredLocationPermissions()) {
            view?.requestPermissions(interactor.getAllLocationPermissionsList())
        } else if (!interactor.isLocationServicesEnabled()) {
            view?.requestEnablingLocationServices()
        } else {
            startScan()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun startScan() {
        interactor.enableBluetooth()
        view?.hideActions()
        clearCheckinDisposableIfNotEmpty()
        checkInDisposablesBag.add(
            startCheckInProcess(),
        )
    }

    /**
     * On one timeline, Loading is emitted at 500 ms, LongerLoading at 8000 ms and Error at 20000
     * ms along with the timeout log. Check-ins are mapped by
     * ActionsModalPresenterStartCheckInProcessClosure5. merge emits in arrival order, so a
     * check-in at 3000 ms arrives after Loading and before LongerLoading is due.
     */
    private fun startCheckInProcess(): Disposable {
        val loadingState = Observable.timer(SCANNING_LOADING_DELAY, TimeUnit.MILLISECONDS)
            .map(ActionsModalPresenterStartCheckInProcessClosure)

        val longerLoadingState = Observable.timer(MAX_EXPECTED_SCANNING_DURATION_MILLIS, TimeUnit.MILLISECONDS)
            .map(ActionsModalPresenterStartCheckInProcessClosure2)

        // The timeout is logged in doOnNext, before the error string is built and before the view
        // renders it.
        val errorState = Observable.timer(SCANNING_TERMINATION_THRESHOLD, TimeUnit.MILLISECONDS)
            .doOnNext { interactor.logCheckInTimedOut() }
            .map { CheckingInState.Error(getString(R.string.toast_beacon_not_found)) }

        val successState = interactor.observeCheckIns()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ActionsModalPresenterStartCheckInProcessClosure5)

        // Scanning starts when the merged stream is subscribed. States are rendered on the main
        // thread and then filtered with ActionsModalPresenterStartCheckInProcessClosure8 on io.
        // The first value that passes stops scanning, and firstElement then ends the chain. If the
        // chain is disposed before that, doOnDispose stops scanning instead.
        return Observable.merge(loadingState, longerLoadingState, errorState, successState)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { interactor.startScanning() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { state ->
                when (state) {
                    is CheckingInState.Error -> showError(state.message)
                    CheckingInState.Loading -> view?.showCheckInLoading()
                    CheckingInState.LongerLoading -> view?.showCheckInLongLoading(checkInLongLoadingMessage)
                    is CheckingInState.Success -> {
                        interactor.logCheckInSuccess()

                        // With a reward, the modal closes and the reward screen gets the title,
                        // message and reward. Without one, only the message is shown in the modal.
                        if (state.result.reward != null) {
                            view?.dismissDialog()
                            routing.goToActionRewardSuccessScreen(
                                state.result.title,
                                state.result.message,
                                state.result.reward,
                            )
                        } else {
                            view?.showCheckInSuccess(state.result.message)
                        }
                    }
                }
            }
            .observeOn(Schedulers.io())
            .filter(ActionsModalPresenterStartCheckInProcessClosure8)
            .doOnNext { interactor.stopScanning() }
            .firstElement()
            .ignoreElement()
            .doOnDispose { interactor.stopScanning() }
            .subscribeSafe()
    }

    private fun showError(error: String) {
        // The view gets the message together with the interactor's QR-enabled flag, so it can
        // decide how to present the failure.
        view?.showError(interactor.isQREnabled(), error)
    }

    /**
     * The two objects carry no data. Success wraps the check-in result, and Error carries a
     * message that is already localized.
     */
    sealed interface CheckingInState {
        object Loading : CheckingInState

        object LongerLoading : CheckingInState

        data class Success(val result: ActionResult) : CheckingInState

        data class Error(val message: String) : CheckingInState
    }
}
