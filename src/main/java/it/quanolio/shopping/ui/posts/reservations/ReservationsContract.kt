/*
 * Declares the reservation screen's contract: a View that emits user actions as RxJava streams and
 * shows the reservation dialogs, an Interactor for strings, consent flags, login state and the
 * reservation request, and a Routing that attaches to a context and opens the reservations screen.
 * Dialog answers travel from the View to the Interactor as ReservePostDialogAnswersBundle values,
 * and a submitted request comes back as an Observable of Conversation. Module supplies the
 * concrete Interactor and Routing.
 */
package it.quanolio.shopping.ui.posts.reservations

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes

import io.reactivex.Observable

import it.quanolio.shopping.api.model.conversation.Conversation
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.posts.reservations.models.ReserveDialogBundle
import it.quanolio.shopping.ui.posts.reservations.models.ReservePostDialogAnswersBundle
import it.quanolio.shopping.ui.posts.reservations.models.SubmitRequestDialogBundle

import java.util.HashMap

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface ReservationsContract {

    /**
     * Each user action is exposed as an Observable, and each UI reaction is a show or dismiss
     * method the caller invokes.
     */
    interface View : ViperView {

        override fun getContext(): Context

        fun parentDestroyed()
        /**
         * parentDestroyed and startReservationProcess each exist both as a method and as a stream;
         * Kotlin allows this because the property compiles to a getter with a different name.
         */
        val parentDestroyed: Observable<Int>
        val retryReservingItemClicked: Observable<ReservePostDialogAnswersBundle>
        val reserveItemConfirmationClicked: Observable<ReservePostDialogAnswersBundle>
        val consentAgreementClicked: Observable<ReservePostDialogAnswersBundle>
        /**
         * Refusing consent emits only a Context, not the answers bundle that the retry, confirm
         * and agree streams carry.
         */
        val consentRefusalClicked: Observable<Context>
        val loadingDialogDismissed: Observable<Int>
        val startReservationProcess: Observable<RowItem.Post>
        fun startReservationProcess(post: RowItem.Post)
        fun getArgs(): Bundle
        fun showInitialReservationDialog(dialogBundle: ReserveDialogBundle)
        fun showWaitingForResponseDialog()
        fun dismissWaitingForResponseDialog()
        fun showSubmitRequestErrorDialog(dialogBundle: ReservePostDialogAnswersBundle)
        fun showSubmitRequestSuccessDialog(dialogBundle: SubmitRequestDialogBundle)
        fun showShareGuestConsentRequestDialog(bundle: ReservePostDialogAnswersBundle)
        fun showLogInToReserveDialog()
        val goToReservationsClicked: Observable<Int>
    }

    /**
     * Combines the inherited Rx interactor attach and detach lifecycle with synchronous helpers
     * and one asynchronous call, submitRequest.
     */
    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(isDestroyed: Boolean)
        fun getString(@StringRes resId: Int): String
        fun logConsentRejection(context: Context, postDataObject: RowItem.Post)
        fun markedAsReadMsg(chatId: Int)
        fun saveUserContantConsent()
        /**
         * params may be null, so implementations must handle a missing parameter map.
         */
        fun submitRequest(postId: Int, params: HashMap<String, String>?, message: String, context: Context): Observable<Conversation>
        fun userAgreedToShareContact(): Boolean
        fun userLoggedIn(): Boolean
    }

    /**
     * getRelatedContext returns Context? and can be null, so callers can check isContextAttached
     * before navigating.
     */
    interface Routing : ViperRxRouting<Activity> {
        fun getRelatedContext(): Context?
        override fun attach(parent: ContextHolder)
        override fun detach(isSaving: Boolean)
        fun isContextAttached(): Boolean
        fun goToReservations()
    }

    class Module {

        /**
         * The companion object is the module itself, so the factories are reached through Module
         * without creating an instance.
         */
        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Returns the instance already held in the inherited interactor field when it is
             * non-null; otherwise it builds a new ReservationsInteractor on each call. routing
             * follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: ReservationsInteractor()
            override fun routing(): Routing = routing ?: ReservationsRouting()

        }
    }
}
