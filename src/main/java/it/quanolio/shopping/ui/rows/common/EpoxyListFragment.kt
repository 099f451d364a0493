/*
 * Shows a list of Loadable items in an EpoxyRecyclerView and reports screen and lifecycle activity
 * as Rx streams for a presenter to consume. newInstance must set the page data in the arguments
 * before the view is created. onViewCreated reads that data, sets up the recycler and a collapsing
 * top bar, then emits ExtrasReceived, and each onResume emits the same data again. Subclasses
 * supply the view ids and an extension that builds the Epoxy models for one item. Error, timeout
 * and slow-loading toasts go through a toast manager built again on each show.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.hannesdorfmann.mosby.mvp.MvpView
import com.mateuszkoslacz.moviper.base.view.fragment.autoinject.passive.ViperAiPassiveFragment
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastData
import it.quanolio.shopping.util.widgets.emplatetoast.QuanolioToastManager
import it.quanolio.shopping.util.widgets.topbar.centered.CenteredTopBar
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
/**
 * ViewType is the MVP view type passed to the Viper base, and ItemType is the payload wrapped in
 * Loadable for list items and view holder events.
 */
abstract class EpoxyListFragment<ViewType : MvpView, ItemType> : ViperAiPassiveFragment<ViewType>(),
        ViperEpoxyListView<ItemType>, ILifeCycleEventsEmitter {

    /**
     * Owns the lifecycle subject, and the lifecycle overrides below delegate to it.
     */
    private val lifeCycleEventsEmitter: LifeCycleEventsEmitter = LifeCycleEventsEmitter()
    /**
     * Carries screen events with listData attached; a PublishSubject delivers only to current
     * subscribers, so anything emitted before the presenter subscribes is lost.
     */
    override val uiEvents: PublishSubject<AllListUiEvents> = PublishSubject.create()
    override val viewHolderEvents: PublishSubject<EpoxyViewHolderEvent<Loadable<ItemType>>> = PublishSubject.create()
    /**
     * Built on first access in setupRecyclerView, then attached to the recycler so it can track
     * item visibility.
     */
    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Null until the first toast is shown, so hideToastAndClearQueue does nothing before then.
     */
    private var quanolioToastManager: QuanolioToastManager? = null

    override fun hideToastAndClearQueue() {
        quanolioToastManager?.hideToastAndClearQueue()
    }

    /**
     * Assigned in onViewCreated; onResume and the retry buttons read it afterwards, and reading it
     * earlier throws.
     */
    private lateinit var listData: ListFragmentData

    abstract fun getEpoxyRecyclerViewRes(): Int
    abstract fun getTopBarRes(): Int

    /**
     * Called once per item inside withModels with its zero-based position, so the third item gets
     * index 2.
     */
    abstract fun EpoxyController.createItemView(itemIndex: Int, item: Loadable<ItemType>)

    private lateinit var recyclerView: EpoxyRecyclerView

    private fun setupQuanolioToastManager() {
        // If the view is null or has no root layout, the field keeps its previous manager, or
        // stays null so that toasts are not shown.
        view?.findViewById<RelativeLayout?>(R.id.root)?.let {
            this.quanolioToastManager = QuanolioToastManager(
                context,
                it
            )
        }
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(getEpoxyRecyclerViewRes())
        recyclerView.setItemSpacingRes(R.dimen.md_keylines)
        epoxyVisibilityTracker.attach(recyclerView)
    }

    private fun setupToolbar(title: String) {
        val currentActivity = activity
        // The host must be an AppCompatActivity and the layout must contain the top bar id,
        // otherwise this throws.
        if (currentActivity is AppCompatActivity) {
            currentActivity.configTopBar(
                view?.findViewById<CenteredTopBar>(getTopBarRes())
                        ?: throw Exception("CenteredTopBar not found"),
                StatusbarConfig.NoOverrides,
                ToolbarConfig.Builder()
                        .collapseOnScroll()
                        .setBackButtonType(
                            BackButtonType.CustomBackButton(
                                R.drawable.close_cross,
                                R.color.colorToolbarIcons
                            ) {
                                // The close button finishes the whole host activity, not just this
                                // fragment.
                                currentActivity.finish()
                            }
                        )
                        .setTitle(title)
                        .build()
            )
        } else {
            throw Exception("Activity must be an instance and AppCompatActivity")
        }
    }

    private fun showQuanolioToast(data: QuanolioToastData) {
        // Each show replaces the manager, so hideToastAndClearQueue reaches only the newest one.
        setupQuanolioToastManager()
        quanolioToastManager?.show(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // Binds the emitter with this fragment as the LifecycleOwner once the base view
            // exists.
            bindLifecycleEventsEmitter()
        }
    }

    override fun onResume() {
        super.onResume()
        uiEvents.onNext(AllListUiEvents.OnResume(listData))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the toolbar setup and the ExtrasReceived emission, since both read
        // listData.
        listData = getExtrasData()
        setupRecyclerView(view)
        setupToolbar(listData.pageTitle)
        uiEvents.onNext(AllListUiEvents.ExtrasReceived(listData))
    }

    override fun showErrorDialog() {
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(resources.getString(R.string.error_occurred))
                .setMessage(context, R.string.empty_state_error_message)
                .setIcon(R.drawable.error_toast)
                .addToastButton(
                    R.string.try_again
                ) { uiEvents.onNext(AllListUiEvents.TryAgainClicked(listData)) }
                .makeInfinite()
                .setLeftBackgroundColor(R.color.speciality_red)
                .build()
        )
    }

    override fun showItems(items: List<Loadable<ItemType>>) {
        // withModels rebuilds the controller's models from this list, and the counter supplies
        // each item's position.
        recyclerView.withModels {
            var itemIndex = 0
            items.forEach {
                createItemView(itemIndex, it)
                itemIndex++
            }
        }
        recyclerView.scheduleLayoutAnimation()
    }

    override fun showItsTakingLongerToast() {
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(resources.getString(R.string.taking_longer_check_in))
                .setMessage(context, R.string.taking_longer_description)
                .setIcon(R.drawable.error_toast)
                .makeInfinite()
                .build()
        )
    }

    override fun showTimeOutDialogToast() {
        showQuanolioToast(
            QuanolioToastData.ToastDataBuilder()
                .setTitle(resources.getString(R.string.time_out_title))
                .setMessage(context, R.string.time_out_description)
                .setIcon(R.drawable.error_toast)
                .addToastButton(
                    R.string.try_again
                ) { uiEvents.onNext(AllListUiEvents.TryAgainClicked(listData)) }
                .makeInfinite()
                .build()
        )
    }

    private fun getExtrasData(): ListFragmentData {
        // The cast throws when the arguments or the key are missing, which is why newInstance has
        // to be used.
        return arguments?.getParcelable<ListFragmentData>(EXTRAS_DATA) as ListFragmentData
    }

    override fun LifecycleOwner.bindLifecycleEventsEmitter() {
        with(lifeCycleEventsEmitter) {
            // Runs the emitter's own extension with this owner as receiver, so the emitter follows
            // this fragment's lifecycle.
            this@bindLifecycleEventsEmitter.bindLifecycleEventsEmitter()
        }
    }

    override val lifecycleEvents: Subject<ViewLifecycleEvent> get() = lifeCycleEventsEmitter.lifecycleEvents

    companion object {
        const val EXTRAS_DATA = "list_fragment_extras_data"
        /**
         * Keeps any existing arguments, adds the data under EXTRAS_DATA, and returns the same
         * fragment instance.
         */
        fun <T : EpoxyListFragment<*, *>> newInstance(listFragment: T, fragmentData: ListFragmentData): T {
            val bundle = listFragment.arguments ?: Bundle()
            bundle.putParcelable(EXTRAS_DATA, fragmentData)
            listFragment.arguments = bundle
            return listFragment
        }
    }
}
