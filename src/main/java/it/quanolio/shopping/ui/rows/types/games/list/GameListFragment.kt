/*
 * Shows the full games list as an Epoxy list fragment and creates its presenter. Each loaded game
 * becomes a row model that pushes clicks onto uiEvents, and visibility changes and binds onto
 * viewHolderEvents. These streams are inherited from EpoxyListFragment and are read elsewhere.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem.Game
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.games.list.view.GamesListItem_
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class GameListFragment : EpoxyListFragment<GameListContract.View, Game>(),
    GameListContract.View {

    override fun createPresenter(): ViperPresenter<GameListContract.View> = GameListPresenter()

    override fun getLayoutId(): Int = R.layout.fragment_list_with_appbar
    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRv
    override fun getTopBarRes(): Int = R.id.topBar


    /**
     * The model id comes from position, so "game id 3" always names the fourth row whatever game
     * it holds. holder.hashCode() ties visibility and bind events to one view holder instance.
     */
    override fun EpoxyController.createItemView(position: Int, item: Loadable<Game>) {
        add(
            GamesListItem_()
                .id("game id $position")
                .item(item)
                .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
                .onVisibilityStateChanged { _, holder, visibilityState ->
                    viewHolderEvents.onNext(
                        EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityState)
                    )
                }
                .onBind { _, holder, _ ->
                    viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(holder.hashCode(), item))
                }
        )
    }
}
