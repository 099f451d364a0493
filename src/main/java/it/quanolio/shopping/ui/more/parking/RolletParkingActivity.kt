/*
 * Acts as the passive view of a parking screen: it holds no logic of its own and only relays
 * lifecycle callbacks and dialog button taps into PublishSubjects, while the presenter it creates
 * subscribes to them and calls back into the show, close and loading methods. Each subject emits a
 * constant 1, so only the moment of emission matters. Dialogs are built on demand and kept in
 * lateinit fields, so a close call must come after the matching show call.
 */
package it.quanolio.shopping.ui.more.parking

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.TopBarConfig
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import io.reactivex.subjects.PublishSubject
class RolletParkingActivity: ViperAiPassiveActivity<RolletParkingContract.View>(), RolletParkingContract.View {

    /**
     * Subjects emit only to current subscribers, so an event fired before the presenter subscribes
     * is not replayed to it.
     */
    override val onCreate: PublishSubject<Int> = PublishSubject.create()
    override val onStop: PublishSubject<Int> = PublishSubject.create()
    override val onStart: PublishSubject<Int> = PublishSubject.create()
    override val consentAgreementClicked: PublishSubject<Int> = PublishSubject.create()
    override val consentRefusalClicked: PublishSubject<Int> = PublishSubject.create()
    override val errorDialogRetryButtonClicked: PublishSubject<Int> = PublishSubject.create()
    override val errorDialogCloseButtonClicked: PublishSubject<Int> = PublishSubject.create()

    /**
     * Set by showConsentDialog; reading it earlier throws UninitializedPropertyAccessException, so
     * closeConsentDialog relies on a prior show.
     */
    private lateinit var consentDialog: AlertDialog
    private lateinit var errorDialog: AlertDialog

    override fun getLayoutId() = R.layout.activity_parking
    /**
     * Nothing is bound here; views are looked up with findViewById each time they are used.
     */
    override fun injectViews() {}
    override fun createPresenter(): ViperPresenter<RolletParkingContract.View> =
        RolletParkingPresenter()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the toolbar part of the top bar and leaves the status bar settings untouched.
        TopBarConfig.configTopBar(
            findViewById<TopBar>(R.id.topBar),
            this,
            statusbarConfig = StatusbarConfig.NoOverrides,
            toolbarConfig = ToolbarConfig.Builder().hideToolbar().build()
        )
        // Emitted only after the superclass setup and the top bar configuration have run.
        onCreate.onNext(1)
    }

    override fun onStart() {
        // Fires before super.onStart, so subscribers react ahead of the base class's own start
        // handling.
        onStart.onNext(1)
        super.onStart()
    }

    override fun onStop() {
        // Also fired before the superclass call, in the same order as onStart.
        onStop.onNext(1)
        super.onStop()
    }

    override fun showConsentDialog() {
        // Non-cancelable, so a back press or an outside tap cannot dismiss it; the two buttons are
        // the only exits, and their events must be answered by a close call.
        consentDialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.parking_consent_title))
            .setMessage(getString(R.string.parking_consent_message))
            .setPositiveButton(getString(R.string.parking_consent_accept), null)
            .setNegativeButton(getString(R.string.parking_consent_decline), null)
            .setCancelable(false)
            .show()
        // Listeners are attached after show() because AlertDialog creates its buttons only when
        // shown; setting them directly instead of through the builder keeps a tap from dismissing
        // the dialog, leaving that to closeConsentDialog.
        consentDialog
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { consentAgreementClicked.onNext(1) }
        consentDialog
            .getButton(AlertDialog.BUTTON_NEGATIVE)
            .setOnClickListener { consentRefusalClicked.onNext(1) }
    }

    override fun showErrorDialog(message: String) {
        // The positive button is Close and the neutral one is Try again; like the consent dialog
        // it cannot be cancelled and stays open until closeErrorDialog runs.
        errorDialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.error_occurred))
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.close), null)
            .setNeutralButton(context.getString(R.string.try_again), null)
            .setCancelable(false)
            .show()
        errorDialog
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener { errorDialogCloseButtonClicked.onNext(1) }
        errorDialog
            .getButton(AlertDialog.BUTTON_NEUTRAL)
            .setOnClickListener { errorDialogRetryButtonClicked.onNext(1) }
    }

    override fun closeConsentDialog() {
        // Cancels the dialog from the latest show call; if it was shown twice, only the newest
        // instance is reachable here.
        consentDialog.cancel()
    }

    override fun closeErrorDialog() {
        errorDialog.cancel()
    }

    override fun showLoading() {
        // The progress container is looked up again on every call and toggled with the show and
        // gone view extensions.
        findViewById<RelativeLayout>(R.id.parking_pb).show()
    }

    override fun hideLoading() {
        findViewById<RelativeLayout>(R.id.parking_pb).gone()
    }

}
