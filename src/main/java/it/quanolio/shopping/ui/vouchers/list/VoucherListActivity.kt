/*
 * Shows the guest's vouchers as a list, or an empty-state panel when there are none, and turns
 * item taps into events for the presenter. The presenter decides which of the two views to show
 * and reacts to the clicks pushed through viewEvents. The lifecycle events it listens to come from
 * the delegated emitter.
 */
package it.quanolio.shopping.ui.vouchers.list

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.ui.vouchers.list.adapter.VoucherListAdapter
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class VoucherListActivity
    : ViperAiPassiveActivity<VoucherListContract.View>(), VoucherListContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    // A PublishSubject keeps no history, so a click emitted before the presenter subscribes in
    // attachView is lost.
    override val viewEvents: PublishSubject<VoucherListViewEvents> = PublishSubject.create()

    override fun getLayoutId(): Int = R.layout.activity_voucher_list

    // Looked up lazily on first access, which must come after the layout from getLayoutId has been
    // set.
    private val voucherList: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.voucher_list)
    }

    private val emptyState: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.voucher_empty_state)
    }

    private fun setupToolbar() = with(findViewById<TopBar>(R.id.topBar)) {
        val activity = this@VoucherListActivity
        val statusbarConfig = StatusbarConfig.NoOverrides
        // The close icon replaces the usual back arrow and finishes the activity directly.
        val toolbarConfig = ToolbarConfig.Builder()
            .setTitle(getString(R.string.wallet))
            .setBackButtonType(
                BackButtonType.CustomBackButton(
                    iconRes = R.drawable.close_cross,
                    iconTintColor = R.color.colorToolbarIcons,
                    clickListener = { activity.finish() }
                )
            )
            .build()
        activity.configTopBar(
            bar = this,
            statusbarConfig = statusbarConfig,
            toolbarConfig = toolbarConfig
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connects the delegated emitter whose lifecycleEvents the presenter uses to load the list
        // on resume and to log view start and stop.
        bindLifecycleEventsEmitter()
        setupToolbar()
    }

    // Called by the presenter when the voucher list is null or empty.
    override fun showEmptyState() {
        voucherList.gone()
        emptyState.show()
    }

    override fun showVoucherList(vouchers: List<Voucher>) {
        // A fresh adapter is built on every call, and the presenter makes this call on each
        // resume, so the list reflects the vouchers stored at that moment.
        this.voucherList.adapter = VoucherListAdapter(vouchers) {
            onVoucherItemClicked(it)
        }
        this.voucherList.show()
        emptyState.gone()
    }

    override fun createPresenter(): ViperPresenter<VoucherListContract.View> {
        return VoucherListPresenter()
    }

    fun onVoucherItemClicked(id: String) {
        viewEvents.onNext(VoucherListViewEvents.VoucherItemClicked(id))
    }
}
