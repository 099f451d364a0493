/*
 * Presents the activities list. Data loads when an OnResume UI event arrives, and a click opens
 * the details screen. The interactor and routing come from the contract's Module. The last
 * successfully loaded list is kept so that a click can pass every item and its id to the routing.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import io.reactivex.Observable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter

class ActivitiesListPresenter : BaseViperListPresenter<
        RowItem.Activity,
        ActivitiesListContract.View,
        ActivitiesListContract.Interactor,
        ActivitiesListContract.Routing
        >() {

    // The list is replaced as a whole on each successful load. It stays empty before the first
    // load, so a click at that point would pass empty lists.
    private val listItems = mutableListOf<RowItem.Activity>()

    override fun createInteractor(): ActivitiesListContract.Interactor = ActivitiesListContract.Module.interactor()

    override fun createRouting(): ActivitiesListContract.Routing = ActivitiesListContract.Module.routing()

    override fun getData(dataUrl: String, key: String?): Observable<List<RowItem.Activity>> = interactor
            .getItems(dataUrl)
            .doOnSuccess {
                listItems.clear()
                listItems.addAll(it)
            }
            .toObservable()

    override val loadDataEventType: Class<AllListUiEvents.OnResume> = AllListUiEvents.OnResume::class.java

    override fun handleItemClick(clickedItem: RowItem.Activity) {
        // For a loaded list with ids 4, 7 and 9 and a click on 7, the routing receives id 7 and
        // idsList [4, 7, 9].
        routing.goToActivityDetails(
                id = clickedItem.id,
                idsList = listItems.map { it.id }.toIntArray(),
                itemsList = listItems
        )
    }
}
