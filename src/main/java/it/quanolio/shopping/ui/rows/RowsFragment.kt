/*
 * Shows a screen of rows in an Epoxy list and acts as the passive view for RowsPresenter. The
 * presenter is built in createPresenter from fragment arguments that newInstance writes, and it
 * pushes RowsState values into setState. setState either hands rows to RowsListController or shows
 * status toasts through MainActivity. User input travels back as events: taps and visibility
 * changes in the list, resume, try-again and sign-in clicks are all emitted on uiEvents and
 * viewHolderEvents. Those subscriptions are bound in onCreateView and cleared in onDestroyView.
 */
package it.quanolio.shopping.ui.rows

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.state.RowsState
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
@StabilityInferred(parameters = 0)
class RowsFragment : ViperAiPassiveFragment<RowsContract.View>(), RowsContract.View,
        HomeTabVisibilityEventsSource, ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    /**
     * These subjects live as long as the fragment instance, so they outlast view recreation; the
     * controller's streams are re-forwarded into them each time a view is created.
     */
    override val viewHolderEvents: PublishSubject<HomeTabViewHolderEvent> = PublishSubject.create()
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * Built lazily on first use in onCreateView, so a context must already be attached; the same
     * controller and adapter are reused across view recreations.
     */
    private val epoxyController by lazy { RowsListController(context!!) }
    private lateinit var recyclerView: EpoxyRecyclerView
    private val viewDisposables = CompositeDisposable()

    /**
     * Read anew on each access; the cast assumes the fragment was created through newInstance,
     * which stores a RowsLocation under ROWS_LOCATION.
     */
    private val dataUrlBundle: RowsDataUrlBundle
        get() {
            val rowsLocation = arguments?.getSerializable(ROWS_LOCATION) as RowsLocation
            val requestString = rowsLocation.requestString
            // A missing or null endpoint id falls back to -1 and becomes an empty string; for
            // example, newInstance(HOME, screen, 42) yields ("home", "42") and newInstance(HOME,
            // screen) yields ("home", "").
            val id = arguments?.getInt(ROWS_DATA_ENDPOINT_ID, -1)
            val rowsEndpointId = if (id != -1) id.toString() else ""
            return RowsDataUrlBundle(requestString, rowsEndpointId)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            recyclerView = it.findViewById(R.id.mall_content_recycler_view)
            recyclerView.adapter = epoxyController.adapter
            epoxyVisibilityTracker.attach(recyclerView)
            // Errors and completion are relayed too, and a terminal event ends the fragment's
            // subject, after which later onNext calls on it are ignored.
            viewDisposables.add(epoxyController.adapterEvents
                    .subscribe({ uiEvents.onNext(it) }, { uiEvents.onError(it) }, { uiEvents.onComplete() }))
            viewDisposables.add(epoxyController.viewHolderEvents
                    .subscribe({ viewHolderEvents.onNext(it) }, { viewHolderEvents.onError(it) }, { viewHolderEvents.onComplete() }))
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        epoxyVisibilityTracker.detach(recyclerView)
        // clear rather than dispose keeps the CompositeDisposable usable, so the next onCreateView
        // can add fresh subscriptions without forwarding each event twice.
        viewDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Emitted on every resume, including the first, so the presenter can react each time the
        // screen comes back to the foreground.
        uiEvents.onNext(RowsUiEvent.OnViewResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLifecycleEventsEmitter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mall_content

    /**
     * Every visible state first removes any current toast and its queue, so at most one status
     * toast from this screen is shown; Terminate changes nothing in the UI.
     */
    override fun setState(state: RowsState) = when (state) {
        is RowsState.DataLoadedState -> {
            hideToastAndClearQueue()
            showData(state.rows, state.enableLoadingStates)
        }
        is RowsState.ErrorState -> {
            hideToastAndClearQueue()
            showErrorDialog()
            Timber.e(state.err, "error occurred")
        }
        RowsState.TakingLongerState -> {
            hideToastAndClearQueue()
            showTakingLongerDialog()
        }
        RowsState.TimeOutState -> {
            hideToastAndClearQueue()
            showTimeOutDialog()
        }
        RowsState.ClearToasts -> {
            hideToastAndClearQueue()
        }
        RowsState.Terminate -> {
        }
    }.exhaustive

    private fun hideToastAndClearQueue() {
        (activity as? MainActivity)?.hideToastAndClearQueue()
    }

    /**
     * The points flag is read from the global strategies factory on each update, so a change there
     * takes effect on the next data load.
     */
    private fun showData(rows: List<Row>, enableLoadingStates: Boolean) {
        epoxyController.setRows(
                rows,
                enableLoadingStates,
                AppStrategiesFactory.instance.isPointsEnabled
        )
    }

    /**
     * The toast is infinite and stays until a later setState hides it; the try-again button only
     * emits an event, leaving the retry to the presenter.
     */
    private fun showErrorDialog() {
        (activity as? MainActivity)?.showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                        .setTitle(resources.getString(R.string.error_occurred))
                        .setMessage(context, R.string.empty_state_error_message)
                        .setIcon(R.drawable.error_toast)
                        .addToastButton(R.string.try_again) {
                            uiEvents.onNext(RowsUiEvent.TryAgainClicked)
                        }
                        .makeInfinite()
                        .setLeftBackgroundColor(R.color.speciality_red)
                        .build()
        )
    }

    private fun showTakingLongerDialog() {
        (activity as? MainActivity)?.showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                        .setTitle(resources.getString(R.string.taking_longer_check_in))
                        .setMessage(context, R.string.taking_longer_description)
                        .setIcon(R.drawable.error_toast)
                        .makeInfinite()
                        .setLeftBackgroundColor(R.color.speciality_yellow)
                        .build()
        )
    }

    private fun showTimeOutDialog() {
        (activity as? MainActivity)?.showQuanolioToast(
                QuanolioToastData.ToastDataBuilder()
                        .setTitle(resources.getString(R.string.time_out_title))
                        .setMessage(context, R.string.time_out_description)
                        .setIcon(R.drawable.error_toast)
                        .addToastButton(R.string.try_again) {
                            uiEvents.onNext(RowsUiEvent.TryAgainClicked)
                        }
                        .makeInfinite()
                        .setLeftBackgroundColor(R.color.speciality_red)
                        .build()
        )
    }

    /**
     * Only the sign-in button emits GoToSignInClicked; cancel closes the dialog with no event.
     */
    override fun showGoToSignInDialog(title: String, message: String) {
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in) { dialog: DialogInterface, _: Int ->
                    uiEvents.onNext(RowsUiEvent.GoToSignInClicked)
                    dialog.dismiss()
                }
                .setNeutralButton(android.R.string.cancel) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
    }

    override fun showInitialLoadingSpinner(isLoading: Boolean) {
        // view!! requires a live view, so this may only be called between onCreateView and
        // onDestroyView.
        val progressBar =
                view!!.findViewById<ProgressBar>(R.id.mall_content_progress_bar)
        if (isLoading) progressBar.show() else progressBar.gone()
    }

    override fun createPresenter(): ViperPresenter<RowsContract.View> {
        val urlDataBundle = dataUrlBundle
        // Like dataUrlBundle, this cast requires the screen argument that newInstance writes.
        val screen = arguments?.getSerializable(ROWS_SCREEN_KEY) as AnalyticsEvent.ScreenEnum
        return RowsPresenter(
                urlDataBundle,
                screen
        )
    }

    companion object {
        private const val ROWS_LOCATION = "rows_location"
        private const val ROWS_DATA_ENDPOINT_ID = "rows_data_endpoint_id"
        private const val ROWS_SCREEN_KEY = "rows_fragments_screen_key"

        /**
         * rowsEndpointId is stored even when null; dataUrlBundle then turns the missing id into an
         * empty string.
         */
        fun newInstance(
                rowsLocation: RowsLocation,
                screen: AnalyticsEvent.ScreenEnum,
                rowsEndpointId: Int? = null
        ): RowsFragment {
            val fragment = RowsFragment()
            fragment.arguments = bundleOf(
                    ROWS_SCREEN_KEY to screen,
                    ROWS_LOCATION to rowsLocation,
                    ROWS_DATA_ENDPOINT_ID to rowsEndpointId,
            )
            return fragment
        }
    }
}
