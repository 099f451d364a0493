/*
 * Runs a QR check-in scanner screen. On attach it subscribes to the view's event and lifecycle
 * streams, binds camera preview and code scanning once camera permission is granted, and otherwise
 * asks for permission or closes the screen. Each accepted scan stops scanning, runs the check-in
 * off the main thread, and hands the result on the main thread to success, progress or error
 * handling, which shows feedback or navigates through routing. A separate stream loads action
 * triggers into cards. Those cards decide whether the find-codes button is visible and are passed
 * on when find-codes is opened.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.mp.KoinPlatformTools
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent

class QRPresenter : BaseRxPresenter<QRContract.View, QRContract.Interactor, QRContract.Routing>(), KoinComponent {

    /**
     * Replaced on every status-visibility load. The find-codes click reads it, so such a load must
     * have finished before that click.
     */
    private lateinit var actionTriggerCards: List<CardConfig>
    /**
     * Resolved through Koin on first use, so the use case is looked up only when the first
     * status-visibility event maps triggers.
     */
    private val mapActionTriggerToCard: IMapActionTriggerToExpandableCardUseCase by lazy(
        KoinPlatformTools.defaultLazyMode(),
        QRPresenterSpecialInlinedInjectDefaultClosure(this, null, null)
    )
    /**
     * Set to true when a scanned code passes the filter, and back to false after its result is
     * handled. Because getAndSet is atomic, a burst of scans lets only the first one through.
     */
    private val isProcessingCode = AtomicBoolean(false)

    override fun createInteractor() = QRContract.Module.interactor()

    override fun createRouting() = QRContract.Module.routing()

    private fun lifecycleEventEmitted(lifecycleEvents: Observable<ViewLifecycleEvent>) =
        lifecycleEvents.subscribeSafe { lifecycleEvent ->
            when (lifecycleEvent) {
                // Scanning starts once per view creation; the permission check decides whether the
                // camera binds now or after the permission result.
                ViewLifecycleEvent.AfterOnCreate -> {
                    startScanningOrRequestPermission()
                }
                // Start and stop are logged in pairs that match the view becoming visible and
                // hidden.
                ViewLifecycleEvent.AfterOnStart -> interactor.logStartView()
                ViewLifecycleEvent.BeforeOnStop -> interactor.logStopView()
                else -> { /* ignore */
                }
            }
        }

    private fun startScanningOrRequestPermission() {
        if (interactor.hasCameraPermission()) {
            startScanningAndPreview()
        } else {
            requestCameraPermissions()
        }
    }

    private fun requestCameraPermissions() {
        view?.requestPermissions(interactor.getRequiredCameraPermissionsList())
    }

    /**
     * The interactor is asked again rather than trusting the event, so partial grants are judged
     * the same way as at startup. Denial closes the whole activity.
     */
    private fun handlePermissionRequestResult(viewEvents: Observable<QRViewEvents>) =
        viewEvents
            .ofType<QRViewEvents.PermissionUpdated>()
            .subscribeSafe {
                if (interactor.hasCameraPermission()) {
                    startScanningAndPreview()
                } else {
                    routing.closeActivity()
                }
            }

    /**
     * Each call adds a new subscription, so a retry binds the camera again. Preview and scanning
     * share one provider and selector so both use the same camera.
     */
    private fun startScanningAndPreview() = addSubscription(
        interactor.getCameraProviderSource().subscribeSafe { cameraProvider ->
            val cameraSelector = interactor.getCameraSelector()

            view?.bindPreviewToLifecycle(cameraProvider, cameraSelector)

            view?.bindScanningToLifecycle(
                cameraProvider,
                cameraSelector,
                interactor.getCodeScanner()
            )
        }
    )

    /**
     * A retry goes back through the permission check, so permission revoked in the meantime is
     * requested again rather than failing to bind.
     */
    private fun startScanningOnRetryClick(viewEvents: Observable<QRViewEvents>) =
        viewEvents
            .ofType<QRViewEvents.RetryScanningClicked>()
            .doOnNext { interactor.logRetryScanningClick() }
            .subscribeSafe {
                startScanningOrRequestPermission()
            }

    private fun stopScanningAndAttemptCheckInOnCodeRead(viewEvents: Observable<QRViewEvents>) =
        viewEvents
            .ofType<QRViewEvents.QRCodeScanned>()
            // Drop scans while a previous code is still being checked in
            .filter { !isProcessingCode.getAndSet(true) }
            .doOnNext {
                // Scanning stops before the check-in request, so the camera does not deliver more
                // codes while the loading state is shown.
                interactor.stopScanning()
                view?.showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMapSingle { interactor.attemptQRCheckIn(it.code) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                when (result) {
                    is QRCheckInResult.SingleSuccess -> handleSingleQrSuccess(result)
                    is QRCheckInResult.MultiProgress -> handleMultiQrProgress(result)
                    is QRCheckInResult.MultiSuccess -> handleMultiQrSuccess(result)
                    is QRCheckInResult.Error -> view?.showError(result.message)
                }
                // The flag is cleared after every result, including Error, so the user can scan
                // again after a failure.
                isProcessingCode.set(false)
            }
            .subscribeSafe()

    /**
     * The checkmark appears when the timer starts. After 2750 ms the screen closes and the
     * progress modal animates, for example from progressFrom 1 to progressTo 2 out of goal 3. The
     * timer does not run on the main thread, hence the observeOn before routing.
     */
    private fun handleMultiQrProgress(result: QRCheckInResult.MultiProgress) {
        addSubscription(
            Observable.timer(
                2750L,
                TimeUnit.MILLISECONDS
            )
                .doOnSubscribe {
                    view?.showCheckmark()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    routing.closeAndUpdateProgressModal(
                        result.actionName,
                        Progress(
                            initial = result.progressFrom,
                            max = result.goal,
                            animateTo = result.progressTo
                        ),
                        result.actionCard
                    )
                }
                .subscribeSafe()
        )
    }

    /**
     * Same flow as a single success, but the reward comes from rewardCardConfig. A null value
     * falls back to the inline success message.
     */
    private fun handleMultiQrSuccess(result: QRCheckInResult.MultiSuccess) {
        interactor.clearCache()
        interactor.logEarnedPoints(result.points, result.regionId, result.regionName)
        if (result.rewardCardConfig != null) {
            routing.goToActionRewardSuccessScreen(
                result.title,
                result.message,
                result.rewardCardConfig
            )
        } else {
            view?.showSingleQrSuccess(result.message)
        }
    }

    /**
     * Clearing the cache first means later screens reload data that reflects the earned points. A
     * reward leads to the reward screen; otherwise the message is shown in place.
     */
    private fun handleSingleQrSuccess(result: QRCheckInResult.SingleSuccess) {
        interactor.clearCache()
        interactor.logEarnedPoints(result.points, result.regionId, result.regionName)
        if (result.reward != null) {
            routing.goToActionRewardSuccessScreen(result.title, result.message, result.reward)
        } else {
            view?.showSingleQrSuccess(result.message)
        }
    }

    /**
     * Logging runs on the IO scheduler; navigation switches back to the UI thread.
     */
    private fun goToFindCodesOnFindCodeClick(viewEvents: Observable<QRViewEvents>) =
        viewEvents
            .ofType<QRViewEvents.FindCodesClicked>()
            .subscribeOnIo()
            .doOnNext {
                interactor.logWhereToFindCodeClick()
            }
            .observeOnUi()
            .subscribeSafe {
                routing.goToFindCodes(actionTriggerCards)
            }

    /**
     * Every visibility change reloads triggers on IO, keeps only those that map to a card, and
     * stores them. The button shows only when there is at least one card and the status is hidden.
     * For example, 3 triggers with 1 unmappable give 2 cards, so a hidden status shows the button.
     */
    private fun handleStatusVisibilityChanged(viewEvents: Observable<QRViewEvents>) =
        viewEvents.ofType<QRViewEvents.StatusVisibilityChanged>()
            .flatMapSingle {
                interactor
                    .getActionTriggersWithCodes()
                    .subscribeOn(Schedulers.io())
                    .map { actionTriggers ->
                        actionTriggerCards = actionTriggers
                            .mapNotNull { actionTrigger ->
                                mapActionTriggerToCard(actionTrigger, false)
                            }

                        actionTriggerCards.isNotEmpty() && !it.isVisible
                    }
            }
            .observeOnUi()
            .subscribeSafe({ shouldShowFindCodeButton ->
                if (shouldShowFindCodeButton) {
                    view?.showFindCodesButton()
                } else {
                    view?.hideFindCodesButton()
                }
            })

    /**
     * Nothing subscribes when the view is null. Each handler filters its own subscription to
     * getViewEvents by event type, and all of them are added to the presenter's subscriptions.
     */
    override fun attachView(view: QRContract.View?) {
        super.attachView(view)
        view?.let { safeView ->
            listOf(
                handlePermissionRequestResult(safeView.getViewEvents()),
                startScanningOnRetryClick(safeView.getViewEvents()),
                stopScanningAndAttemptCheckInOnCodeRead(safeView.getViewEvents()),
                goToFindCodesOnFindCodeClick(safeView.getViewEvents()),
                handleStatusVisibilityChanged(safeView.getViewEvents()),
            ).forEach { addSubscription(it) }
            // Lifecycle events are subscribed after the view-event handlers, so those handlers are
            // in place before AfterOnCreate starts scanning.
            addSubscription(lifecycleEventEmitted(safeView.lifecycleEvents))
        }
    }
}
