/*
 * Declares the VIPER contract for the check-in actions modal. The Module supplies the interactor
 * and routing. Routing opens follow-up screens from an Activity. The Interactor wraps scanning,
 * location and permission checks, the check-in result stream and analytics logging. The View emits
 * user events and displays state. Both Routing and Interactor follow the moviper attach/detach
 * lifecycle.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.monitoring.RegionCheckInResult
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.TriggerType
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.events.AnalyticsEvent

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface ActionsModalContract {

    class Module {

        // Falls back to the default implementations when none has been provided
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * The elvis operator builds a new ActionsModalInteractor on every call while no
             * interactor is set, so callers do not share one default instance.
             */
            override fun interactor(): Interactor = interactor ?: ActionsModalInteractor()
            /**
             * Same rule as interactor(): a fresh ActionsModalRouting per call unless one was
             * provided.
             */
            override fun routing(): Routing = routing ?: ActionsModalRouting()
        }

    }

    interface Routing : ViperRxRouting<Activity> {
        /**
         * The result is nullable, so callers must handle a missing context.
         */
        fun getRelatedContext(): Context?
        override fun attach(presenter: ContextHolder)
        /**
         * keepState is passed through from the moviper lifecycle and tells the routing whether to
         * keep its state across the detach.
         */
        override fun detach(keepState: Boolean)

        /** Allows use of {@link #relatedContext} only if context is still attached to Routing */
        fun isContextAttached(): Boolean
        /**
         * cardConfig is nullable, so the progress modal can open without a card.
         */
        fun openQRProgressModal(
            progress: Progress,
            title: String,
            screen: AnalyticsEvent.ScreenEnum,
            cardConfig: CardConfig?
        )


        /**
         * Navigate to Complete Profile Flow.
         *
         * @param field
         *        [DynamicField] to be shown/edited
         * @param screen
         *        [AnalyticsEvent.ScreenEnum] to track Analytics events
         *
         */
        fun goToCompleteProfile(field: DynamicField, screen: AnalyticsEvent.ScreenEnum)
        /**
         * Show PointsInfo Screen
         * */
        fun goToPointsInfo()
        fun goToActionRewardSuccessScreen(
            title: String,
            message: String,
            cardConfig: RowRewardCardConfig,
        )
        /**
         * shopId is nullable, so this can be called without a specific shop.
         */
        fun goToFollowShops(
            shopId: Int?,
            title: String,
        )
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(keepState: Boolean)
        fun getAllLocationPermissionsList(): List<Permission>
        /**
         * Check-in outcomes are delivered as an Rx stream of RegionCheckInResult values instead of
         * a single return value.
         */
        fun observeCheckIns(): Observable<RegionCheckInResult>
        fun enableBluetooth()
        fun isLocationServicesEnabled(): Boolean
        fun isQREnabled(): Boolean
        /**
         * Scanning is started and stopped by separate calls, so every start needs a matching
         * stopScanning.
         */
        fun startScanning()
        fun stopScanning()
        fun hasRequiredLocationPermissions(): Boolean

        fun logCheckInSuccess()
        fun logCheckInTimedOut()
        fun logCheckInClick()
        fun logClickedActionTrigger(type: TriggerType, id: String, screen: AnalyticsEvent.ScreenEnum)
        fun logStatusScanQRClicked(screen: AnalyticsEvent.ScreenEnum)
        fun logPointsInfoClick()
    }

    interface View : ViperView {

        /**
         * User interactions reach the other layers only through this stream of ActionsModalEvents.
         */
        val uiEvents: Observable<ActionsModalEvents>
        override fun getContext(): Context
        val args: Bundle

        fun showCheckInSuccess(pointsEarned: String)
        fun showCheckInLongLoading(region: String?)
        /**
         * isFatal lets one method report both errors the modal can recover from and errors it
         * cannot.
         */
        fun showError(isFatal: Boolean, errorMessage: String)
        fun hideActions()

        fun goToScanQR()

        fun dismissDialog()
        fun requestEnablingLocationServices()
        /**
         * Takes a list so that several permissions, such as those from
         * getAllLocationPermissionsList, can be requested together.
         */
        fun requestPermissions(permissions: List<Permission>)
        fun showCheckInLoading()
    }
}
