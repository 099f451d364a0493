/*
 * Declares the three roles of the parking screen and how they connect: the View exposes lifecycle
 * and click events as Observables and accepts display commands, the Interactor handles the consent
 * flag, token fetch, URL building and analytics, and the Routing reloads the web view or closes
 * the activity. Module supplies the Interactor and Routing instances.
 */
package it.quanolio.shopping.ui.more.parking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.ui.base.BaseModule
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface RolletParkingContract {

    interface View: ViperView {

        // Lifecycle
        val onCreate: Observable<Int>
        val onStop: Observable<Int>
        val onStart: Observable<Int>

        // User interaction
        val consentAgreementClicked: Observable<Int>
        val consentRefusalClicked: Observable<Int>
        val errorDialogRetryButtonClicked: Observable<Int>
        val errorDialogCloseButtonClicked: Observable<Int>

        fun showConsentDialog()
        fun showErrorDialog(message: String)
        fun closeConsentDialog()
        fun closeErrorDialog()
        fun showLoading()
        fun hideLoading()

        val args: Bundle
        /**
         * Narrowed to a non-null Context, so callers such as dialog builders need no null check.
         */
        override fun getContext(): Context

    }

    interface Interactor: ViperRxInteractor {

        override fun attach()
        override fun detach(retainState: Boolean)

        fun shouldShowConsentDialog(): Boolean

        fun getWebViewUrl(parkingToken: ParkingToken): String

        val parkingToken: Single<ParkingToken>
        fun sendConsent(): Single<ParkingToken>
        fun hasParkingConsent(): Boolean
        fun clearParkingConsent()
        fun saveParkingConsent()
        fun logViewStarted()
        fun logViewStopped()
        fun logConsentAccepted()
        fun logConsentDeclined()

    }

    interface Routing: ViperRxRouting<Activity> {

        /**
         * Nullable while no context is attached; isContextAttached lets callers check before using
         * it.
         */
        fun getRelatedContext(): Context?
        override fun attach(view: ContextHolder)
        override fun detach(retainState: Boolean)

        fun isContextAttached(): Boolean
        fun reloadWebViewFragment(url: String)
        fun closeActivity()

    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the instance already held by BaseModule when one is set, otherwise a new one
             * on each call; the new instance is not stored here.
             */
            override fun interactor(): Interactor = interactor ?: RolletParkingInteractor()
            override fun routing(): Routing = routing ?: RolletParkingRouting()
        }

    }

}
