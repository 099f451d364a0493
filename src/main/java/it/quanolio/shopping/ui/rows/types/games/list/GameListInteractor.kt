/*
 * Supplies the games list with data and analytics. Games are read through the cache manager, keyed
 * by data URL and falling back to the API, and view and screen lifecycle calls are forwarded to
 * the event logger.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem.Game
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag.SEE_ALL_GAMES
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.IEventsLogger
import java.util.concurrent.TimeUnit.HOURS
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class GameListInteractor : GameListContract.Interactor, KoinComponent,
    BaseRxInteractor() {

    /**
     * Koin's inject() is a lazy delegate, so each dependency is resolved on first use rather than
     * at construction.
     */
    private val eventLogger: IEventsLogger by inject()
    private val api: IQuanolioApi by inject()
    private val cacheManager: ICacheManager by inject()

    /**
     * Cached under SEE_ALL_GAMES with the data URL as key and a one-hour expiry, so different URLs
     * never share an entry. The lambda gives the cache manager the API call that loads the list,
     * and the TypeToken lets cached JSON be read back as List<Game>.
     */
    override fun getItems(dataUrl: String): Single<List<Game>> =
        cacheManager.getCachedData(
            keyTag = SEE_ALL_GAMES,
            key = dataUrl,
            type = object : TypeToken<List<Game>>() {}.type,
            expirationTime = ExpirationTime(1, HOURS)
        ) { api.getAllListGames(dataUrl) }

    override fun startView(item: Game) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: Game, screen: ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }

    override fun startScreen(screen: ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }
}
