/*
 * Loads competitions through the interactor and keeps the last loaded list. A click then opens the
 * details screen with every loaded item.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import io.reactivex.Observable

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter

class CompetitionsListPresenter : BaseViperListPresenter<RowItem.Competition, CompetitionsListContract.View, CompetitionsListContract.Interactor, CompetitionsListContract.Routing>() {
    /**
     * Holds the items from the most recent successful load. It stays empty until a load succeeds.
     */
    private val listItems = mutableListOf<RowItem.Competition>()
    /**
     * The page argument is ignored, so each load fetches the whole list. A success replaces the
     * cache entirely instead of appending to it.
     */
    override fun getData(dataUrl: String, page: String?): Observable<List<RowItem.Competition>> =
        interactor.getItems(dataUrl)
            .doOnSuccess { listItems.clear(); listItems.addAll(it) }
            .toObservable()

    override fun createInteractor(): CompetitionsListContract.Interactor = CompetitionsListContract.Module.interactor()
    override fun createRouting(): CompetitionsListContract.Routing = CompetitionsListContract.Module.routing()

    /**
     * For example, if the list holds ids 4, 9 and 2 and item 9 is clicked, the call passes 9, [4,
     * 9, 2] and the three items.
     */
    override fun handleItemClick(clickedItem: RowItem.Competition) = routing.goToCompetitionDetails(
        clickedItem.id,
        listItems.map { it.id }.toIntArray(),
        listItems
    )

    override val loadDataEventType: Class<AllListUiEvents.OnResume> = AllListUiEvents.OnResume::class.java
}
