/*
 * Runs a QR scanning screen. It shows a camera preview, sends each analysed frame to an ML Kit
 * barcode scanner, and displays the presenter's states in a status fragment. Decoded codes, button
 * clicks, permission results and status-panel visibility all go out as QRViewEvents on one
 * subject, which getViewEvents exposes. The camera binding and show methods are the inbound half
 * of the view contract. setupStatusFragment must run in onCreate before any show method, because
 * those methods find the fragment by its tag.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import it.quanolio.camera.QrCameraStandIn
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.PermissionsDelegate
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusFragment
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.widgets.DimmingView
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.transition
import java.util.concurrent.Executors
import kotlin.math.abs
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
/**
 * A passive VIPER view: it emits events and carries out commands but holds no scanning logic.
 * Lifecycle events come from the delegated LifeCycleEventsEmitter, which onCreate binds.
 */
class QRActivity : ViperAiPassiveActivity<QRContract.View>(), QRContract.View, ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    /**
     * A PublishSubject replays nothing, so events sent before the presenter subscribes are lost.
     * onNext is called from UI clicks and from scanner and fragment callbacks.
     */
    private val viewEvents: PublishSubject<QRViewEvents> = PublishSubject.create()
    /**
     * Holds the subscription to the status fragment's visibility stream.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * After a permission request settles, only PermissionUpdated is emitted, so the receiver must
     * re-read the permission state itself.
     */
    private val permissionsDelegate = PermissionsDelegate(this, this) {
        viewEvents.onNext(QRViewEvents.PermissionUpdated)
    }

    /**
     * These views are resolved on first use, so they must not be touched before the layout from
     * getLayoutId is set.
     */
    private val previewView: PreviewView by lazy { findViewById(R.id.preview_view) }
    private val previewOverlay: DimmingView by lazy { findViewById(R.id.preview_overlay) }

    private val findCodesButton: QuanolioButton by lazy { findViewById(R.id.where_to_find_codes_button) }

    /**
     * Building this reads previewView.display, which is null until the view is attached to a
     * window. Its first use is inside the runnable posted by bindPreviewToLifecycle.
     */
    private val previewUseCase: Preview by lazy {
        Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(previewView.display.rotation)
            .build().apply { setSurfaceProvider(previewView.surfaceProvider) }
    }

    /**
     * Has no analyzer until bindScanningToLifecycle sets one.
     */
    private val analysisUseCase: ImageAnalysis by lazy {
        ImageAnalysis.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(previewView.display.rotation)
            .build()
    }

    /**
     * Recomputed on each read from the real display size, including system bars. Both use cases
     * read it.
     */
    private val screenAspectRatio: Int
        get() {
            // Get screen metrics used to setup camera for full screen resolution
            val metrics = DisplayMetrics().also { previewView.display.getRealMetrics(it) }
            return aspectRatio(metrics.widthPixels, metrics.heightPixels)
        }

    /**
     *  Detecting the most suitable ratio (4:3 or 16:9) for dimensions provided in @params by counting absolute
     *  of preview ratio to one of the provided values.
     *
     *  @param width - preview width
     *  @param height - preview height
     *  @return suitable aspect ratio
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        // Long side over short side, so orientation does not matter. For 1080x2340: 2340/1080 ≈
        // 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, giving 16:9. For 1536x2048 the ratio
        // is exactly 1.333, giving 4:3.
        val previewRatio = width.coerceAtLeast(height).toDouble() / width.coerceAtMost(height)
        // Because the test is <=, a ratio equally far from both picks 4:3.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Reading imageProxy.image needs an experimental CameraX opt-in, which these lint suppressions
     * cover.
     */
    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    private fun processImageProxy(codeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // Runs only when the proxy wraps a media image. The rotation is passed so the scanner sees
        // the frame upright.
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

            // Detection is asynchronous. Each barcode in a frame becomes its own event, so two
            // codes give two events. A code seen in consecutive frames is emitted again each time,
            // because nothing here filters repeats.
            codeScanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    barcodes.forEach {
                        viewEvents.onNext(QRViewEvents.QRCodeScanned(it))
                    }
                }
                .addOnCompleteListener {
                    // Closing the proxy in the complete listener releases the frame whether
                    // detection succeeded or failed. Under CameraX's default keep-latest strategy,
                    // the next frame is not delivered until this close.
                    imageProxy.close()
                }
        }
    }

    private val statusFragment: ProcessStatusFragment
        get() {
            // Throws if the tagged fragment is missing. commit is asynchronous, so this lookup
            // fails until setupStatusFragment's transaction has executed.
            return supportFragmentManager.findFragmentByTag(CHECK_IN_STATUS_FRAGMENT_TAG) as ProcessStatusFragment
        }

    private fun setupStatusFragment() {
        with(supportFragmentManager) {
            beginTransaction().also { transaction ->
                ProcessStatusFragment().let {

                    // Subscribes before the fragment is attached, so its visibility changes are
                    // forwarded from the start.
                    compositeDisposable.add(it.showingStatusObservable.subscribeSafe { isShown ->
                        viewEvents.onNext(QRViewEvents.StatusVisibilityChanged(isShown))
                    })

                    transaction.replace(R.id.check_in_state_fragment, it, CHECK_IN_STATUS_FRAGMENT_TAG)
                }
                transaction.commit()
            }
        }
    }

    private fun setupToolbar() {
        configTopBar(
            findViewById(R.id.topBar),
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(getString(R.string.scan_qr_code))
                .setBackButtonType(BackButtonType.CustomBackButton(
                    R.drawable.close_cross, R.color.colorToolbarIcons)
                {
                    finish()
                }).build()
        )
    }

    /**
     * The Moviper base class uses this factory to create the presenter that consumes
     * getViewEvents.
     */
    override fun createPresenter(): ViperPresenter<QRContract.View> = QRPresenter()

    override fun getViewEvents(): Observable<QRViewEvents> = viewEvents

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound right after super.onCreate, so later lifecycle callbacks reach the emitter.
        bindLifecycleEventsEmitter()
        // Decoded QR codes of the camera stand-in (no camera nor ML Kit model under Robolectric)
        QrCameraStandIn.attach(this) { viewEvents.onNext(QRViewEvents.QRCodeScanned(it)) }

        setupToolbar()
        setupStatusFragment()
        findCodesButton.setOnClickListener { viewEvents.onNext(QRViewEvents.FindCodesClicked) }
    }

    override fun bindPreviewToLifecycle(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector) {
        // Posted to the main looper, so the lazy use cases are built after the current message and
        // on the main thread. bindToLifecycle with this activity ties the camera to its lifecycle.
        Handler().post {
            previewOverlay.hideDimming(700)
            cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase)
        }
    }

    override fun bindScanningToLifecycle(cameraProvider: ProcessCameraProvider,
                                         cameraSelector: CameraSelector, codeScanner: BarcodeScanner) {
        Handler().post {
            // One thread analyses frames one at a time. The run block only wraps the
            // processImageProxy call.
            analysisUseCase.setAnalyzer(Executors.newSingleThreadExecutor()) { imageProxy ->
                run {
                    processImageProxy(codeScanner, imageProxy)
                }
            }
            // Adds analysis alongside any preview already bound to the same camera selector.
            cameraProvider.bindToLifecycle(this, cameraSelector, analysisUseCase)
        }
    }

    // state modifiers

    override fun getLayoutId(): Int = R.layout.activity_qr

    override fun hideFindCodesButton() {
        // Hides at once, while showing goes through transition.
        findCodesButton.gone()
    }

    override fun showFindCodesButton() {
        findCodesButton.transition({ it.show() })
    }

    override fun showLoading() {
        // Spinner panel kept visible for at least 750 ms, without shake or vibration.
        statusFragment.show(
            ProcessStatusModel(
                StatusPanelData(
                    lottieAnimationData = LottieAnimationData(
                        R.raw.spinner, true, R.color.state
                    ),
                    title = resources.getString(R.string.checking_code)
                ),
                shakeAndVibrateOnShow = false,
                minimumShowTimeInMillis = 750
            )
        )
    }

    override fun showCheckmark() {
        // Completion animation with no title or button.
        statusFragment.show(ProcessStatusModel(
            StatusPanelData(lottieAnimationData = LottieAnimationData(
                R.raw.spinner_done,
                tintColor = R.color.state
            )
        ),
            shakeAndVibrateOnShow = false))
    }

    override fun showSingleQrSuccess(successMessage: String) {
        // The Close button finishes the activity, ending scanning.
        statusFragment.show(ProcessStatusModel(
            StatusPanelData(
                lottieAnimationData = LottieAnimationData(R.raw.point_celebration),
                title = successMessage
            ),
            buttonData = StatusButtonData(
                text = resources.getString(R.string.close),
                clickAction = { finish() }
            ),
            shakeAndVibrateOnShow = false))
    }

    override fun showError(errorMessage: String) {
        // The only state that shakes and vibrates. Scan again emits RetryScanningClicked and
        // leaves the next step to the receiver.
        statusFragment.show(ProcessStatusModel(
            StatusPanelData(
                lottieAnimationData = LottieAnimationData(R.raw.check_in_fail, false),
                title = resources.getString(R.string.qr_scanning_error_title),
                description = errorMessage
            ),
            buttonData = StatusButtonData(
                text = resources.getString(R.string.scan_again),
                clickAction = { viewEvents.onNext(QRViewEvents.RetryScanningClicked) }
            ),
            shakeAndVibrateOnShow = true))
    }

    override fun requestPermissions(permissions: List<Permission>) {
        // The outcome comes back through the delegate callback as PermissionUpdated.
        permissionsDelegate.startRequestingPermissions(permissions)
    }

    private companion object {

        /**
         * Reference values that aspectRatio measures the screen ratio against.
         */
        const val RATIO_4_3_VALUE = 4.0 / 3.0

        const val RATIO_16_9_VALUE = 16.0 / 9.0

        // Fragment managing checkmarking status
        const val CHECK_IN_STATUS_FRAGMENT_TAG = "check_in_status_fragment"
    }
}
