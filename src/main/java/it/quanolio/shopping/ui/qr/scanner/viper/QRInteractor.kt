/*
 * Handles the data side of the QR scanner screen. It sends a scanned code to the server, picks
 * which check-in result to show, supplies the camera and barcode-scanner objects and checks camera
 * permission, and logs analytics events. A check-in runs through attemptQRCheckIn: the API call
 * returns a response, the returned guest is stored locally, reward caches are cleared when a
 * reward is attached, and the response is mapped to one of three success results. Any error
 * becomes an Error result instead, so that stream never fails. The camera selector and barcode
 * scanner are built once on first use and then reused. stopScanning fetches the camera provider
 * again to unbind it.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.Manifest
import android.content.pm.PackageManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraSelector.Builder
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.qr.scanner.QRCheckInRequest
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.getReplacePointPlaceholders
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Each dependency is resolved by Koin's lazy inject delegate on first access, so a missing
 * definition shows up only when that member is first used.
 */
class QRInteractor : BaseRxInteractor(), QRContract.Interactor, KoinComponent {

    private val consumerApi: ConsumerApi by inject()
    private val guestRepository: IGuestRepository by inject()
    private val getString: IGetStringUseCase by inject()
    private val actionTriggersRepository: IActionTriggersRepository by inject()
    private val mapRewardToItemCard: IMapRewardToItemCardUseCase by inject()
    private val cacheCleaner: ICacheCleaner by inject()
    private val mapActionTriggerToExpandableCard: IMapActionTriggerToExpandableCardUseCase by inject()

    /**
     * A null rawValue is sent as an empty code. The guest is saved before mapping, so the local
     * guest is updated even if mapping later fails. onErrorReturn turns any error from the call or
     * the mapping into an Error result, using the message from getNetworkError.
     */
    override fun attemptQRCheckIn(code: Barcode): Single<QRCheckInResult> =
            consumerApi.attemptQRCheckIn(QRCheckInRequest(code = code.rawValue ?: ""))
                    .doOnSuccess { guestRepository.setLocalGuest(it.guest) }
                    .map {
                        // This cleanup runs only when the trigger carries a reward. The
                        // all-rewards cache is cleared and the rows data is expired.
                        if (it.actionTrigger.reward != null) {
                            cacheCleaner.clearCacheByTags(KeyTag.SEE_ALL_REWARDS)
                            cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
                        }

                        when {
                            // A multi-step trigger that is not yet complete gives MultiProgress.
                            // For example, progressFrom 1, progress 2 and goal 3 shows progress
                            // from 1 to 2 out of 3. The !! operators require goal and progress to
                            // be set on this path.
                            it.progressFrom != null && it.actionTrigger.progress != it.actionTrigger.goal ->
                                QRCheckInResult.MultiProgress(
                                        actionName = it.actionTrigger.title,
                                        goal = it.actionTrigger.goal!!,
                                        progressFrom = it.progressFrom,
                                        progressTo = it.actionTrigger.progress!!,
                                        actionCard = mapActionTriggerToExpandableCard(
                                                actionTrigger = it.actionTrigger,
                                                isExpanded = true,
                                        ),
                                )
                            // Reaching the goal, such as progress 3 of goal 3, gives MultiSuccess.
                            // If progress and goal are both null, they also compare equal and land
                            // here. When progressFrom is null, the else branch returns
                            // SingleSuccess whatever the progress is.
                            it.progressFrom != null && it.actionTrigger.progress == it.actionTrigger.goal ->
                                QRCheckInResult.MultiSuccess(
                                        title = it.title,
                                        message = it.message.getReplacePointPlaceholders(),
                                        points = it.amount,
                                        regionId = it.regionId,
                                        regionName = it.regionName,
                                        rewardCardConfig = mapRewardToItemCard(it.actionTrigger.reward)
                                )
                            else ->
                                QRCheckInResult.SingleSuccess(
                                        title = it.title,
                                        message = it.message.getReplacePointPlaceholders(),
                                        points = it.amount,
                                        regionId = it.regionId,
                                        regionName = it.regionName,
                                        reward = mapRewardToItemCard(it.actionTrigger.reward)
                                )
                        }
                    }
                    .onErrorReturn { QRCheckInResult.Error(message = it.getNetworkError().message) }

    /**
     * defer makes each subscription call getInstance again. fromFuture waits for the provider
     * future on the Android main-thread scheduler.
     */
    override fun getCameraProviderSource(): Single<ProcessCameraProvider> =
            Single.defer { Single.fromFuture(
                ProcessCameraProvider.getInstance(QuanolioApplication.appContext),
                mainThread(),
        ) }

    /**
     * Returns exactly one required permission, the camera. The first-denial rationale and the
     * denied-forever rationale use the same title and message strings.
     */
    override fun getRequiredCameraPermissionsList(): List<Permission> =
            listOf(Permission.Required(
                key = Manifest.permission.CAMERA,
                rationale = Permission.Rationale(
                        title = getString(R.string.camera_permission_rationale_title),
                        message = getString(R.string.camera_permission_rationale_message),
                ),
                deniedForeverRationale = Permission.Rationale(
                        title = getString(R.string.camera_permission_rationale_title),
                        message = getString(R.string.camera_permission_rationale_message),
                )),
        )


    /**
     * Returns true only when the app context currently holds PERMISSION_GRANTED for the camera.
     */
    override fun hasCameraPermission(): Boolean =
            ContextCompat.checkSelfPermission(
                    /* context = */ QuanolioApplication.appContext,
                    /* permission = */ Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * Built on first access and reused afterwards. It requires the back-facing lens.
     */
    private val cameraSelectorInstance by lazy {
        Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    }
    override fun getCameraSelector(): CameraSelector = cameraSelectorInstance

    /**
     * Only one scanner client is created, and every call to getCodeScanner returns it.
     */
    private val barcodeScannerInstance by lazy {
        val options = BarcodeScannerOptions.Builder()
                // QR code format
                .setBarcodeFormats(256)
                .build()

        BarcodeScanning.getClient(options)
    }
    override fun getCodeScanner(): BarcodeScanner = barcodeScannerInstance

    /**
     * apply runs on a nullable guest, so this may be null. In that case the logged balance falls
     * back to 0.
     */
    override fun logEarnedPoints(points: Int, regionId: Int?, regionName: String?) {
        guestRepository.getLocalGuest().apply {
            Events.earnedPoints(
                    this?.balance ?: 0,
                    AnalyticsEvent.EarnedPointsType.SCAN_CODE,
                    points,
                    regionId,
                    regionName
            )
        }
    }

    /**
     * The subscription is not kept. unbindAll runs once the provider future completes, detaching
     * every use case bound to the provider.
     */
    override fun stopScanning() {
        getCameraProviderSource()
                .doOnSuccess(ProcessCameraProvider::unbindAll)
                .ignoreElement()
                .subscribe()
    }

    /**
     * Delegates to the cache cleaner, which expires both the rows and the rewards caches.
     */
    override fun clearCache() = cacheCleaner.expireRowsAndRewardsCache()

    /**
     * Passes the repository's Single through unchanged.
     */
    override fun getActionTriggersWithCodes(): Single<List<ActionTrigger>> =
            actionTriggersRepository.getActionTriggersWithCodes()

    /**
     * Start and stop events mark the scanner screen's visible span, so they are meant to be logged
     * in pairs.
     */
    override fun logStartView() = Events.startView(AnalyticsEvent.ScreenEnum.SCANNER)
    override fun logStopView() = Events.stopView(AnalyticsEvent.ScreenEnum.SCANNER)
    /**
     * Each click is logged as a simple event with no extra data.
     */
    override fun logWhereToFindCodeClick() = Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_WHERE_TO_FIND_CODE)
    override fun logRetryScanningClick() = Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_RETRY_QR_SCAN)
}
