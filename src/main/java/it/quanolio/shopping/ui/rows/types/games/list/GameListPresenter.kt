/*
 * Presents a list of games: its data is the interactor's getItems result for the given URL,
 * converted with toObservable, and a clicked game is handed to the routing to open its details.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import io.reactivex.Observable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter

class GameListPresenter : BaseViperListPresenter<RowItem.Game, GameListContract.View, GameListContract.Interactor, GameListContract.Routing>() {

    /**
     * The extra argument is ignored; only dataUrl reaches the interactor.
     */
    override fun getData(dataUrl: String, extra: String?): Observable<List<RowItem.Game>>
            = interactor.getItems(dataUrl).toObservable()

    override fun createInteractor() = GameListContract.Module.interactor()

    override fun createRouting() = GameListContract.Module.routing()

    override fun handleItemClick(clickedItem: RowItem.Game) {
        routing.goToGameDetails(clickedItem)
    }
}
