/*
 * Declares the VIPER contract for a QR code scanning screen. A View emits user events and hosts
 * the camera. An Interactor supplies camera and barcode-scanning objects, attempts check-ins and
 * logs analytics. A Routing leaves the screen for success, reward or code-listing destinations.
 * The camera provider, selector and scanner returned by the Interactor are the same types the
 * View's bind methods accept, and Module's companion picks the Interactor and Routing instances.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.Permission

import com.google.mlkit.vision.barcode.common.Barcode
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface QRContract {
    /**
     * Besides its VIPER view role, it is a source of lifecycle events and exposes user actions as
     * one Observable stream.
     */
    interface View : ViperView, ILifeCycleEventsSource {

        fun getViewEvents(): Observable<QRViewEvents>

        fun bindPreviewToLifecycle(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector)

        /**
         * Takes the same provider and selector as preview binding, plus a BarcodeScanner, so
         * preview and scanning are bound through separate calls.
         */
        fun bindScanningToLifecycle(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector, codeScanner: BarcodeScanner)

        fun showLoading()

        fun showCheckmark()

        /**
         * Accepts a list of the same element type that getRequiredCameraPermissionsList returns.
         */
        fun requestPermissions(permissions: List<Permission>)

        fun showFindCodesButton()
        fun hideFindCodesButton()
        fun showSingleQrSuccess(code: String)
        fun showError(message: String)

        override fun getContext(): Context

        val args: Bundle?
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(finishing: Boolean)

        /**
         * Asynchronous, unlike getCameraSelector and getCodeScanner, which return their objects
         * directly.
         */
        fun getCameraProviderSource(): Single<ProcessCameraProvider>
        fun getCameraSelector(): CameraSelector

        fun getCodeScanner(): BarcodeScanner

        fun getActionTriggersWithCodes(): Single<List<ActionTrigger>>

        /**
         * Takes the ML Kit Barcode itself rather than its raw text, and emits a single
         * QRCheckInResult.
         */
        fun attemptQRCheckIn(qrRequest: Barcode): Single<QRCheckInResult>

        fun getRequiredCameraPermissionsList(): List<Permission>

        fun hasCameraPermission(): Boolean

        fun logEarnedPoints(points: Int, regionId: Int?, regionName: String?)

        fun logWhereToFindCodeClick()

        fun logStartView()
        fun logStopView()
        fun logRetryScanningClick()

        fun stopScanning()

        fun clearCache()
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(view: ContextHolder)

        override fun detach(finishing: Boolean)

        /**
         * Returns a nullable Context, while isContextAttached gives a boolean check of attachment.
         */
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun closeActivity()

        fun goToQRSuccessScreen(actionTitle: String)

        fun goToActionRewardSuccessScreen(
            title: String,
            description: String,
            config: RowRewardCardConfig
        )

        fun goToFindCodes(cards: List<CardConfig>)

        /**
         * The executed card is nullable, while the text and progress are required.
         */
        fun closeAndUpdateProgressModal(
            text: String,
            actionProgress: Progress,
            actionExecuted: CardConfig?
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Uses the interactor held by the inherited BaseModule property when it is non-null,
             * otherwise creates a new QRInteractor, and routing follows the same pattern with
             * QRRouting.
             */
            override fun interactor(): Interactor = this.interactor ?: QRInteractor()

            override fun routing(): Routing = this.routing ?: QRRouting()
        }
    }
}
