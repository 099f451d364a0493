/*
 * Shows competitions in an Epoxy recycler view inside a layout with a top bar, and creates the
 * presenter that drives the list. It builds one CompetitionsListItem_ model for each loadable
 * item. Each model reports clicks on uiEvents and reports bind and visibility changes on
 * viewHolderEvents, so the presenter and its analytics receive them.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.ui.rows.types.competitions.list.view.CompetitionsListItem_

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class CompetitionsListFragment : EpoxyListFragment<CompetitionsListContract.View, RowItem.Competition>(), CompetitionsListContract.View {
    override fun createPresenter(): ViperPresenter<CompetitionsListContract.View> = CompetitionsListPresenter()
    override fun getLayoutId(): Int = R.layout.fragment_list_with_appbar
    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRv
    override fun getTopBarRes(): Int = R.id.topBar

    /**
     * The model id uses the list index i, so every position gets a distinct id even if two items
     * are equal.
     */
    override fun EpoxyController.createItemView(i: Int, item: Loadable<RowItem.Competition>) {
        CompetitionsListItem_().apply {
            id("competitions id $i")
            item(item)
            // The click carries the whole Loadable wrapper, not just the competition.
            clickAction {
                uiEvents.onNext(AllListUiEvents.ItemClicked(item))
            }

            // holder.hashCode() identifies the view holder, so visibility events for a recycled
            // holder can be matched to earlier Bound events.
            onVisibilityStateChanged { _, holder: RowSingleViewHolder, visibilityState ->
                viewHolderEvents.onNext(EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityState))
            }
            onBind { _, holder: RowSingleViewHolder, _ ->
                viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(holder.hashCode(), item))
            }
        }.also { add(it) }
    }
}
