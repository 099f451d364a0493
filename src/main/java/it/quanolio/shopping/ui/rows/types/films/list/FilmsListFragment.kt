/*
 * Shows the films list in an Epoxy recycler view, with a horizontal strip of day buttons above it.
 * Row clicks and day clicks go into uiEvents. Binding and visibility changes of each row go into
 * viewHolderEvents, so the presenter created in createPresenter can react to them. The presenter
 * fills the day strip through setDateButtons once it has computed the buttons. The strip is wired
 * in onViewCreated, after the base fragment has built its layout from getLayoutId.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieDatesAdapter
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.FilmsListUiEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.films.list.view.FilmItemHolder
import it.quanolio.shopping.ui.rows.types.films.list.view.FilmsListItem_
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
class FilmsListFragment : EpoxyListFragment<FilmsListContract.View, MovieItem>(), FilmsListContract.View {

    /**
     * Built when the fragment is constructed, so setDateButtons can hand it models even before the
     * view exists. Each tap emits a DaysItemClicked event carrying the tapped button model.
     */
    private val daysAdapter = MovieDatesAdapter { buttonModel ->
        uiEvents.onNext(FilmsListUiEvents.DaysItemClicked(buttonModel))
    }

    private fun setupDaysRecyclerView(daysRV: RecyclerView) {
        daysRV.layoutManager = LinearLayoutManager(daysRV.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        daysRV.adapter = daysAdapter
        // Disabling nested scrolling keeps the day strip from passing its scroll gestures to an
        // enclosing scrolling parent.
        daysRV.isNestedScrollingEnabled = false
    }

    override fun getLayoutId(): Int = R.layout.films_list_fragment

    override fun getTopBarRes(): Int = R.id.topBar

    override fun getEpoxyRecyclerViewRes(): Int = R.id.films_rv

    /**
     * Each row's id comes from its position, so index 0 gives "films id 0". Ids stay unique only
     * while every index is used once per build.
     */
    override fun EpoxyController.createItemView(index: Int, item: Loadable<MovieItem>): Unit =
        add(
            FilmsListItem_()
                .id("films id $index")
                .item(item)
                .clickAction {
                    // The whole Loadable is sent, not just the MovieItem, so the receiver also
                    // gets its loading state.
                    uiEvents.onNext(AllListUiEvents.ItemClicked(item))
                }
                .onVisibilityStateChanged { _, holder: FilmItemHolder, visibilityState ->
                    viewHolderEvents.onNext(
                        EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityState)
                    )
                }
                .onBind { _, holder: FilmItemHolder, _ ->
                    viewHolderEvents.onNext(
                        EpoxyViewHolderEvent.Bound(holder.hashCode(), item)
                    )
                }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The days_rv view must be in films_list_fragment, or findViewById gives null and the
        // setup fails.
        setupDaysRecyclerView(view.findViewById(R.id.days_rv))
    }

    override fun createPresenter(): ViperPresenter<FilmsListContract.View> = FilmsListPresenter()

    override fun setDateButtons(dateButtons: List<DateButtonModel>) {
        // Replaces the strip's contents; the fragment keeps no copy of the list.
        daysAdapter.setDateModels(dateButtons)
    }
}
