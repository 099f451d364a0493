/*
 * Shows the reservation dialogs on the given Activity and turns every user action into an event on
 * a PublishSubject, which the presenter attached in init subscribes to. The show* methods build
 * one dialog each, and each button handler emits a bundle or a plain Int signal and closes its
 * dialog. The answers gathered in the first dialog travel as a ReservePostDialogAnswersBundle
 * through the consent and retry dialogs unchanged. The waiting dialog is the only state kept
 * between calls. Kotlin runs the property initialisers before the init block, so all subjects
 * exist when the presenter attaches.
 */
package it.quanolio.shopping.ui.posts.reservations

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.posts.CustomAlertDialog
import it.quanolio.shopping.ui.posts.reservations.models.ReserveDialogBundle
import it.quanolio.shopping.ui.posts.reservations.models.ReservePostDialogAnswersBundle
import it.quanolio.shopping.ui.posts.reservations.models.SubmitRequestDialogBundle
import io.reactivex.subjects.PublishSubject
import java.util.HashMap

class ReservationsView(val activity: Activity) : ReservationsContract.View {

    /**
     * A PublishSubject only delivers to observers subscribed at the moment of onNext, so events
     * pushed before the presenter subscribes are dropped.
     */
    override val startReservationProcess: PublishSubject<RowItem.Post> = PublishSubject.create<RowItem.Post>()
    /**
     * For the Int subjects the value carries no meaning of its own: parentDestroyed and
     * goToReservationsClicked push 1 and loadingDialogDismissed pushes 0.
     */
    override val parentDestroyed: PublishSubject<Int> = PublishSubject.create<Int>()
    override val consentAgreementClicked: PublishSubject<ReservePostDialogAnswersBundle> =
            PublishSubject.create<ReservePostDialogAnswersBundle>()
    override val consentRefusalClicked: PublishSubject<Context> = PublishSubject.create<Context>()
    override val reserveItemConfirmationClicked: PublishSubject<ReservePostDialogAnswersBundle> =
            PublishSubject.create<ReservePostDialogAnswersBundle>()
    override val goToReservationsClicked: PublishSubject<Int> = PublishSubject.create<Int>()
    override val retryReservingItemClicked: PublishSubject<ReservePostDialogAnswersBundle> =
            PublishSubject.create<ReservePostDialogAnswersBundle>()
    override val loadingDialogDismissed: PublishSubject<Int> = PublishSubject.create<Int>()

    /**
     * Created on the first showWaitingForResponseDialog call and reused afterwards, so its dismiss
     * listener is attached only once.
     */
    private var loadingDialog: ProgressDialog? = null

    init {
        // The presenter is not stored in a field here, so this view holds no reference to it.
        val presenter = ReservationsPresenter()
        presenter.attachView(this)
    }

    override fun getContext(): Context {
        return activity
    }

    override fun getArgs(): Bundle {
        // Every call throws, so no caller may ask this view for arguments.
        throw UnsupportedOperationException()
    }

    /**
     * Only title, postId and parameters are read from the bundle; the dialog is built on this
     * view's own activity, not the bundle's.
     */
    override fun showInitialReservationDialog(dialogBundle: ReserveDialogBundle) {
        val dialog = ReservePostDialog(
                activity,
                dialogBundle.title,
                dialogBundle.postId,
                dialogBundle.parameters
        )
        dialog.setClickDialogButtonListener(object : ReservePostDialog.OnClickDialogButtonListener {
            override fun onClickRightButton(
                    v: View,
                    postId: Int,
                    answers: HashMap<String, String>,
                    comment: String
            ) {
                // Closing before emitting means any dialog a subscriber opens in response appears
                // after this one is gone.
                dialog.dismissDialog()
                // The free-text comment becomes the bundle's msg, for example postId 42 with the
                // answers map and comment "none".
                reserveItemConfirmationClicked.onNext(
                        ReservePostDialogAnswersBundle(postId, answers, comment)
                )
            }

            override fun onClickLeftButton(v: View) {
                // Cancelling emits nothing, so subscribers never learn that the reservation was
                // abandoned.
                dialog.dismissDialog()
            }

        })
        dialog.showDialog()
    }

    override fun showLogInToReserveDialog() {
        // On the positive button the event is emitted before the dialog is dismissed, and the
        // neutral button only closes it.
        AlertDialog.Builder(activity)
                .setTitle(R.string.reserve_not_logged_in_title)
                .setMessage(R.string.reserve_not_logged_in_msg)
                .setPositiveButton(R.string.go_to_reservations) { dialog, _ ->
                    goToReservationsClicked.onNext(1)
                    dialog.dismiss()
                }
                .setNeutralButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * On agreement the bundle received here is passed on unchanged, so the answers from the first
     * dialog reach the next step. On refusal only the activity is emitted, as a Context.
     */
    override fun showShareGuestConsentRequestDialog(dialogBundle: ReservePostDialogAnswersBundle) {
        val title = activity.getString(R.string.reservations_consent_title)
        val message = activity.getString(R.string.reservations_consent)
        val cancel = activity.getString(R.string.reservations_consent_cancel)
        val cancelButtonColor = ContextCompat.getColor(activity, R.color.red)
        val accept = activity.getString(R.string.reservations_consent_accept)
        val acceptButtonColor = ContextCompat.getColor(activity, R.color.action)

        val alertDialog = CustomAlertDialog(
                activity, title, message, cancel, cancelButtonColor,
                accept, acceptButtonColor
        )
        alertDialog.setClickDialogButtonListener(object :
                CustomAlertDialog.OnClickDialogButtonListener {
            override fun onClickRightButton(v: View) {
                // Unlike the first dialog, this handler emits before dismissing, so a subscriber
                // reacting synchronously runs while this dialog is still open.
                consentAgreementClicked.onNext(dialogBundle)
                alertDialog.dismissDialog()
            }

            override fun onClickLeftButton(v: View) {
                consentRefusalClicked.onNext(activity)
                alertDialog.dismissDialog()
            }

        })
        alertDialog.showDialog()
    }

    override fun showSubmitRequestErrorDialog(dialogBundle: ReservePostDialogAnswersBundle) {
        val title = activity.getString(R.string.error)
        val message = activity.getString(R.string.error_occurred)
        val cancel = activity.getString(R.string.cancel)
        val cancelButtonColor = ContextCompat.getColor(activity, R.color.dialog_des_title)
        val accept = activity.getString(R.string.try_again)
        val acceptButtonColor = ContextCompat.getColor(activity, R.color.action)

        val alertDialog = CustomAlertDialog(
                activity, title, message, cancel, cancelButtonColor, accept, acceptButtonColor
        )
        alertDialog.setClickDialogButtonListener(object :
                CustomAlertDialog.OnClickDialogButtonListener {
            override fun onClickRightButton(v: View) {
                // Retry re-emits the exact bundle of the failed request, so the same post id,
                // answers and comment are sent again.
                retryReservingItemClicked.onNext(dialogBundle)
                alertDialog.dismissDialog()
            }

            override fun onClickLeftButton(v: View) {
                alertDialog.dismissDialog()
            }

        })
        alertDialog.showDialog()
    }

    /**
     * The right button sends the same goToReservationsClicked signal as the not-logged-in dialog,
     * and the left button only closes.
     */
    override fun showSubmitRequestSuccessDialog(dialogBundle: SubmitRequestDialogBundle) {
        val title = activity.getString(R.string.request_dialog_title)
        val message = activity.getString(R.string.request_dialog_msg_simple)
        val cancel = activity.getString(R.string.ok)
        val cancelButtonColor = ContextCompat.getColor(activity, R.color.dialog_des_title)
        val accept = activity.getString(R.string.go_to_reservations)
        val acceptButtonColor = ContextCompat.getColor(activity, R.color.action)

        val alertDialog = CustomAlertDialog(
                activity, title, message, cancel, cancelButtonColor, accept, acceptButtonColor
        )
        alertDialog.setClickDialogButtonListener(object :
                CustomAlertDialog.OnClickDialogButtonListener {
            override fun onClickRightButton(v: View) {
                goToReservationsClicked.onNext(1)
                alertDialog.dismissDialog()
            }

            override fun onClickLeftButton(v: View) {
                alertDialog.dismissDialog()
            }

        })
        alertDialog.showDialog()
    }

    override fun showWaitingForResponseDialog() {
        // The first call builds the dialog, and later calls re-show that same instance.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(activity).apply {
                setMessage(activity.getString(R.string.waiting_on_a_response))
            }
            // The listener runs on every dismissal, whether it comes from
            // dismissWaitingForResponseDialog or from the user cancelling. In both cases
            // loadingDialogDismissed emits 0, and subscribers cannot tell the two apart.
            loadingDialog!!.setOnDismissListener { loadingDialogDismissed.onNext(0) }
        }
        loadingDialog?.show()
    }

    override fun dismissWaitingForResponseDialog() {
        // Does nothing if the waiting dialog was never shown.
        loadingDialog?.dismiss()
    }

    /**
     * These two methods let outside callers feed events into the presenter with plain calls
     * instead of touching the subjects.
     */
    override fun parentDestroyed() {
        parentDestroyed.onNext(1)
    }

    override fun startReservationProcess(post: RowItem.Post) {
        startReservationProcess.onNext(post)
    }

}
