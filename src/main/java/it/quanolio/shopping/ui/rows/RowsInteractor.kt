/*
 * Backs the rows presenter with data and analytics. Row data comes from an injected repository:
 * cache reads return CacheData right away and web reads return Single. The login check is
 * delegated to AuthFacade. Analytics calls go to an injected events logger. Both dependencies are
 * resolved through Koin when they are first used.
 */
package it.quanolio.shopping.ui.rows

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.repository.IRowsRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
@StabilityInferred(parameters = 0)
class RowsInteractor : BaseRxInteractor(), RowsContract.Interactor, KoinComponent {

    private val rowsRepository: IRowsRepository by inject()
    private val eventLogger: IEventsLogger by inject()

    override fun isUserLoggedIn(): Boolean = AuthFacade.isLoggedIn()

    override fun getInitialDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
            rowsRepository.getInitialDataFromCache(urlDataBundle)

    override fun getInitialDataFromWeb(urlDataBundle: RowsDataUrlBundle): Single<List<Row>> =
            rowsRepository.getInitialDataFromWeb(urlDataBundle)

    override fun getListRowsDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> =
            rowsRepository.getListRowsDataFromCache(urlDataBundle)

    override fun getListRowsDataFromWeb(urlDataBundle: RowsDataUrlBundle, listRows: List<Row.List>): Single<List<Row>> =
            rowsRepository.getListRowsDataFromWeb(urlDataBundle, listRows)

    override fun logStartView(item: RowItem) = eventLogger.logViewStarted(item)

    override fun logStopView(screen: AnalyticsEvent.ScreenEnum, item: RowItem, row: Row) =
            eventLogger.logViewStopped(screen, item, row)

    override fun logRowItemClicked(item: RowItem, row: Row) {
        // FollowMoreShops has its own analytics event that takes no row details; every other item
        // is logged together with its row.
        if (item == RowItem.FollowMoreShops) {
            eventLogger.logFollowMoreShopsClicked()
        } else {
            eventLogger.logRowItemClicked(item, row)
        }
    }

    override fun logSeeAllClicked(row: Row) = eventLogger.logSeeAllClicked(row)
}
