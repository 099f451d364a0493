/*
 * Renders the third-party data sharing screen around a single toggle. Lifecycle moments and toggle
 * taps become DataSharingEvent values pushed into the uiEvents subject. Incoming DataSharingState
 * values are turned back into a loading dialog, toasts and the toggle's checked state.
 * onViewCreated emits SetupEvent and wires the taps, and onDestroyView emits StopTrackingEvent.
 * The host activity must implement CenteredTopBarOwner for the toolbar, and toasts appear only
 * when it is a QuanolioToastActivity.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.Observable

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ConsentDialogStrategy
import it.quanolio.shopping.ui.QuanolioToastActivity
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.CenteredTopBarOwner
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData

import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import timber.log.Timber
@StabilityInferred(parameters = 0)
class DataSharingFragment : ViperAiPassiveFragment<DataSharingContract.View>(), DataSharingContract.View {

    /**
     * A PublishSubject delivers only to observers subscribed at emission time, so events pushed
     * before anything subscribes are not replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Built on first use, so a hideLoading before any showLoading creates the dialog only to
     * dismiss it.
     */
    private val alertDialog: AlertDialog by lazy {
        createLoadingDialog()
    }

    /**
     * Not cancelable, so back presses and outside taps leave it open; only the dismiss() in
     * hideLoading closes it.
     */
    private fun createLoadingDialog(): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.please_wait)
            .setCancelable(false)
            .setView(ProgressBar(context))
            .create()
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * CenteredTopBarOwner.
     */
    private fun setupToolbar() {
        (activity as CenteredTopBarOwner)
                .configTopbar(StatusbarConfig.NoOverrides, ToolbarConfig.Builder()
                    .setTitle(getString(R.string.allow_third_party_title))
                    .setBackButtonType(BackButtonType.DefaultBackButton { activity?.onBackPressed() })
                    .build())
    }

    /**
     * The provider is invoked only when the host is a QuanolioToastActivity, so no toast data is
     * built otherwise.
     */
    private fun showToast(toastDataProvider: () -> QuanolioToastData) {
        if (activity is QuanolioToastActivity)
            (activity as QuanolioToastActivity).quanolioToastManager.show(toastDataProvider.invoke())
    }

    private fun showUpdateSuccessToast(successMessage: String): QuanolioToastData =
            QuanolioToastData.ToastDataBuilder()
                    .setMessage(successMessage)
                    .setIcon(R.drawable.checkin_no_circle)
                    .setLeftBackgroundColor(R.color.toast_success)
                    .build()

    private fun showUpdateErrorToast(errorMessage: String): QuanolioToastData =
            QuanolioToastData.ToastDataBuilder()
                    .setMessage(errorMessage)
                    .setIcon(R.drawable.error_toast)
                    .setLeftBackgroundColor(R.color.red)
                    .build()

    override fun onDestroyView() {
        // Emitted before super.onDestroyView() so the event goes out while the view is still in
        // place.
        uiEvents.onNext(DataSharingEvent.StopTrackingEvent)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        uiEvents.onNext(DataSharingEvent.SetupEvent)

        val textView = view.findViewById<TextView>(R.id.switch_description)
        val dataSharingStrategy = AppStrategiesFactory.instance.consentDialogStrategy.dataSharing
        // An OptIn strategy supplies its own description text; every other strategy falls back to
        // the generic allow text.
        if (dataSharingStrategy is ConsentDialogStrategy.DataSharing.OptIn) {
            textView.setText(dataSharingStrategy.textRes)
        } else {
            textView.setText(R.string.allow_third_party_button)
        }

        // Each interaction with the toggle emits its current checked state
        val toggle: Observable<Boolean> = RxView.clicks(requireView().findViewById<SwitchCompat>(R.id.toggle))
                .map {
                    // The switch has already toggled when the click listener runs, so this reads
                    // the new checked state, e.g. true right after turning it on.
                    requireView().findViewById<SwitchCompat>(R.id.toggle).isChecked
                }

        toggle.map { DataSharingEvent.SwitchChangedEvent(it) }
                .subscribe(uiEvents)
    }

    override fun setState(state: DataSharingState) {
        when (state) {
            is DataSharingState.ShowLoading -> showLoading()
            is DataSharingState.HideLoading -> hideLoading()
            is DataSharingState.FailState -> {
                Timber.e(state.err)
                hideLoading()
                showToast { showUpdateErrorToast(state.err.getNetworkError().message) }
                setSwitchState(state.originalSwitchState)
            }
            is DataSharingState.SuccessState -> {
                Timber.d("success")
                hideLoading()
                showToast { showUpdateSuccessToast(getString(R.string.profile_updated)) }
            }
            is DataSharingState.SwitchState -> {
                setSwitchState(state.isEnabled)
                hideLoading()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_data_sharing

    /**
     * Empty because views are looked up with findViewById where they are used.
     */
    override fun injectViews(view: View) {}

    override fun createPresenter(): ViperPresenter<DataSharingContract.View> = DataSharingPresenter()

    private fun hideLoading() {
        alertDialog.dismiss()
    }

    /**
     * Setting isChecked in code produces no click, so RxView.clicks emits nothing and no
     * SwitchChangedEvent loops back into uiEvents.
     */
    private fun setSwitchState(isEnabled: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.toggle).isChecked = isEnabled
    }

    private fun showLoading() {
        alertDialog.show()
    }

}
