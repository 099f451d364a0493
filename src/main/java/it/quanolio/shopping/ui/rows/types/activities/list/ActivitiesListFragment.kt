/*
 * Shows the activities list in an Epoxy recycler view under a top bar, driven by
 * ActivitiesListPresenter. Each loadable activity becomes one row model. Its click, bind and
 * visibility callbacks are pushed into the uiEvents and viewHolderEvents streams inherited from
 * EpoxyListFragment.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import com.airbnb.epoxy.EpoxyController
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.activities.list.view.ActivitiesListItem_

class ActivitiesListFragment : EpoxyListFragment<ActivitiesListContract.View, RowItem.Activity>(), ActivitiesListContract.View {

    override fun getTopBarRes(): Int = R.id.topBar

    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRv

    override fun createPresenter(): ViperPresenter<ActivitiesListContract.View> = ActivitiesListPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_list_with_appbar

    /**
     * Row ids come from position, so the row at position 3 gets id "activities id 3" whatever item
     * it holds. View-holder events are keyed by the bound view's hashCode, and let(::add)
     * registers the finished model with this controller.
     */
    override fun EpoxyController.createItemView(position: Int, item: Loadable<RowItem.Activity>) = ActivitiesListItem_()
            .id("activities id $position")
            .item(item)
            .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
            .onVisibilityStateChanged { _, it, visibilityState -> viewHolderEvents.onNext(EpoxyViewHolderEvent.VisibilityChanged(it.hashCode(), item, visibilityState)) }
            .onBind { _, it, _ -> viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(it.hashCode(), item)) }
            .let(::add)
}
