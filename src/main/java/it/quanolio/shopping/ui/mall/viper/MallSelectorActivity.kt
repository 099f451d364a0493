/*
 * Shows the list of malls to choose from, as a passive view that the presenter drives by calling
 * the show and hide methods. A tap on an adapter row goes through onMallItemClicked and becomes a
 * MallItemClicked event on viewEvents, which the presenter can observe. onCreate binds the
 * lifecycle emitter, then sets up the toolbar title and rounds the info panel.
 */
package it.quanolio.shopping.ui.mall.viper

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mateuszkoslacz.moviper.base.view.activity.autoinject.passive.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorAdapter
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.dpToPx
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.topbar.TopBar
import io.reactivex.subjects.PublishSubject
class MallSelectorActivity : ViperAiPassiveActivity<MallSelectorContract.View>(), MallSelectorContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {
    /**
     * A PublishSubject passes on only the events that arrive after a subscriber has subscribed, so
     * any click sent before the presenter subscribes is dropped.
     */
    override val viewEvents: PublishSubject<MallSelectorViewEvents> = PublishSubject.create()
    /**
     * Lazy, so the view lookup runs on first access, and that access must come after the layout
     * has been inflated.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.mall_list) }
    private val infoContainer by lazy { findViewById<ConstraintLayout>(R.id.info_container) }

    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(context = context) }

    /**
     * cornerRadii takes four (x, y) pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, so only the top corners are rounded, by 10dp each. The cast throws if
     * the layout gives the panel a background that is not a GradientDrawable.
     */
    private fun setInfoContainer() {
        val borderRadius = dpToPx(context, 10)

        (infoContainer.background as GradientDrawable).cornerRadii = floatArrayOf(
            borderRadius, borderRadius,
            borderRadius, borderRadius,
            0f, 0f,
            0f, 0f
        )
    }

    private fun setupToolbar() {
        configTopBar(findViewById<TopBar>(R.id.topBar),
            StatusbarConfig.NoOverrides, ToolbarConfig.Builder()
                .setTitle(getString(R.string.select_mall))
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycleEventsEmitter()
        setupToolbar()
        setInfoContainer()
    }

    override fun showErrorDialog(message: String) {
        // The positive button has an empty listener, so tapping it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.error_occurred))
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    override fun showInfoModal(show: Boolean) {
        // gone removes the panel from the layout instead of leaving an empty space.
        if (show) infoContainer.show() else infoContainer.gone()
    }

    override fun createPresenter(): ViperPresenter<MallSelectorContract.View> {
        return MallSelectorPresenter()
    }

    /**
     * Turns a row's mall id into a view event, so the choice itself is handled by the presenter
     * and not here.
     */
    fun onMallItemClicked(mallId: Int) {
        viewEvents.onNext(MallSelectorViewEvents.MallItemClicked(mallId))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_selector
    }

    override fun hideLoadingDialog() {
        loadingDialog.dismiss()
    }

    override fun showLoadingDialog() {
        loadingDialog.show()
    }

    override fun showMallList(malls: List<MallSelectorItem>) {
        // Each call sets a new adapter, which replaces the whole list instead of updating it.
        recyclerView.adapter = MallSelectorAdapter(malls) { onMallItemClicked(it) }
    }
}
