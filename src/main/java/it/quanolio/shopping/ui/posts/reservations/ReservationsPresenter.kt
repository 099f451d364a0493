/*
 * Runs the item reservation flow: when the view attaches, each of its click and lifecycle streams
 * is routed to a handler. Starting a reservation stores the post, then asks the user to log in or
 * opens the first reservation dialog. Confirming either asks for contact consent or submits.
 * Agreeing to consent, or retrying, also submits. submitRequest runs the interactor call off the
 * main thread behind a waiting dialog and ends in a success or error dialog. Later steps read the
 * stored post, so the start event must come first.
 */
package it.quanolio.shopping.ui.posts.reservations

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.json.Parameters
import it.quanolio.shopping.ui.posts.reservations.models.ReserveDialogBundle
import it.quanolio.shopping.ui.posts.reservations.models.ReservePostDialogAnswersBundle
import it.quanolio.shopping.ui.posts.reservations.models.SubmitRequestDialogBundle
import it.quanolio.shopping.util.subscribeSafe
import android.app.Activity
import android.content.Context

class ReservationsPresenter : BaseRxPresenter<ReservationsContract.View, ReservationsContract.Interactor, ReservationsContract.Routing>() {

    /**
     * Holds the pending submit request. submitRequest clears it before adding, so it holds at most
     * one. Clearing it disposes that request, so neither of its callbacks runs.
     */
    private var reservationRequestsDisposables = CompositeDisposable()

    /**
     * Only the start-reservation event sets this. Consent refusal and both submit callbacks read
     * it, so reaching them first throws UninitializedPropertyAccessException.
     */
    private lateinit var postDataObject: RowItem.Post
    private var postShop: Shop? = null

    override fun attachView(view: ReservationsContract.View) {
        super.attachView(view)

        addSubscription(view.startReservationProcess
                .subscribeSafe { post ->
                    postDataObject = post
                    this.startItemReservation()
                })

        addSubscription(view.consentAgreementClicked
                .subscribeSafe { data -> this.handleContactConsentAgreementClick(data) })

        addSubscription(view.consentRefusalClicked
                .subscribeSafe { handleConsentConsentRefusalClick() })

        addSubscription(view.reserveItemConfirmationClicked
                .subscribeSafe { answers ->
                    this.handleReserveConfirmationClick(answers)
                })

        addSubscription(view.goToReservationsClicked
                .subscribeSafe { handleGoToReservationsClick() })

        addSubscription(view.retryReservingItemClicked
                .subscribeSafe { answers ->
                    this.handleRetryToReserveClick(answers)
                })

        addSubscription(view.loadingDialogDismissed
                .subscribeSafe { cancelAllReservationNetworkRequests() })

        // When the parent is destroyed, pending requests are disposed before the view is detached,
        // so no request result is handled after detaching.
        addSubscription(view.parentDestroyed
                .subscribeSafe { detach() })
    }

    private fun detach() {
        cancelAllReservationNetworkRequests()
        detachView(false)
    }

    private fun cancelAllReservationNetworkRequests() {
        reservationRequestsDisposables.clear()
    }

    override fun createInteractor(): ReservationsContract.Interactor {
        return ReservationsContract.Module.interactor()
    }

    override fun createRouting(): ReservationsContract.Routing {
        return ReservationsContract.Module.routing()
    }

    private fun startItemReservation() {
        // With no view there is no context, so the flow stops silently. The context is later cast
        // to Activity, which throws if it is any other kind of context.
        val context: Context = view?.context ?: return

        if (!interactor.userLoggedIn()) {
            view?.showLogInToReserveDialog()
            return
        }

        val data = ReserveDialogBundle(
                context as Activity,
                postDataObject.name,
                postDataObject.id,
                Parameters(postDataObject)
        )
        view?.showInitialReservationDialog(data)
    }
    private fun handleContactConsentAgreementClick(bundle: ReservePostDialogAnswersBundle) {
        interactor.saveUserContantConsent()

        // The consent is saved even when the view is already gone; only the submit is skipped.
        view?.context ?: return
        submitRequest(bundle.postId, bundle.answers, bundle.msg)
    }

    private fun showShareGuestConsentRequestDialog(bundle: ReservePostDialogAnswersBundle) {
        view?.showShareGuestConsentRequestDialog(bundle)
    }

    private fun handleConsentConsentRefusalClick() {
        val context = view?.context ?: return

        interactor.logConsentRejection(
                context, postDataObject
        )
    }

    private fun handleReserveConfirmationClick(bundle: ReservePostDialogAnswersBundle) {
        // Without a stored contact consent, the answers go to the consent dialog. Agreeing there
        // comes back through handleContactConsentAgreementClick, which saves the consent and then
        // submits.
        if (!interactor.userAgreedToShareContact()) {
            showShareGuestConsentRequestDialog(ReservePostDialogAnswersBundle(
                    bundle.postId, bundle.answers, bundle.msg
            ))
        } else {
            submitRequest(bundle.postId, bundle.answers, bundle.msg)
        }
    }

    private fun handleGoToReservationsClick() {
        routing.goToReservations()
    }

    private fun handleRetryToReserveClick(bundle: ReservePostDialogAnswersBundle) {
        submitRequest(bundle.postId, bundle.answers, bundle.msg)
    }

    private fun submitRequest(postId: Int, answers: HashMap<String, String>?, msg: String) {
        // Cancel all previous requests
        if (reservationRequestsDisposables.size() > 0) {
            cancelAllReservationNetworkRequests()
        }

        // The result dialogs get the raw msg, not fullMsg, so a retry rebuilds this prefix instead
        // of doubling it. For msg "Hi" the result is the default text, a blank line, the comment
        // label, a newline and "Hi". For an empty msg, the trim drops the trailing newlines and
        // only the default text remains.
        var fullMsg = "${interactor.getString(R.string.request_dialog_msg_default)}\n\n"

        if (msg.isNotEmpty()) {
            val reserveItemComment = interactor.getString(R.string.reserve_item_comment)
            fullMsg += "${reserveItemComment}\n$msg"
        }

        fullMsg = fullMsg.trim()

        val context = view?.context ?: return

        // The waiting dialog appears on subscribe. Dismissing it fires loadingDialogDismissed,
        // which clears the container and cancels this request.
        val disposable = interactor.submitRequest(postId, answers, fullMsg, context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showWaitingForResponseDialog() }
            .subscribe({ conversation ->
                view?.dismissWaitingForResponseDialog()
                // The new conversation is marked read only when the response carries an id.
                conversation.id?.let {
                    interactor.markedAsReadMsg(it)
                }

                view?.let { currentView ->
                    val data = SubmitRequestDialogBundle(
                            postDataObject.id,
                            answers,
                            msg
                    )

                    currentView.showSubmitRequestSuccessDialog(data)
                }
            }, {
                view?.dismissWaitingForResponseDialog()
                view?.let { currentView ->
                    val data = ReservePostDialogAnswersBundle(
                            postDataObject.id,
                            answers,
                            msg
                    )

                    currentView.showSubmitRequestErrorDialog(data)
                }
            })

        reservationRequestsDisposables.add(disposable)
    }

}
