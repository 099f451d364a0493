/*
 * Loads the activities behind a list URL through a cache, and forwards view and screen lifecycle
 * events to the analytics logger. The API, cache manager and logger are injected lazily through
 * Koin on first use. getItems is the only data path; the four start and stop methods just delegate
 * to the logger.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

class ActivitiesListInteractor : BaseRxInteractor(), ActivitiesListContract.Interactor, KoinComponent {

    private val api by inject<IQuanolioApi>()

    private val cacheManager by inject<ICacheManager>()

    private val eventLogger by inject<IEventsLogger>()

    /**
     * Entries are stored under the SEE_ALL_ACTIVITIES tag with the URL as key, so different URLs
     * are cached separately, and each entry expires after one hour. The anonymous TypeToken passes
     * the full generic List<RowItem.Activity> type, which a plain class literal would lose.
     */
    override fun getItems(dataUrl: String): Single<List<RowItem.Activity>> = cacheManager.getCachedData(
            keyTag = KeyTag.SEE_ALL_ACTIVITIES,
            key = dataUrl,
            type = object : TypeToken<List<RowItem.Activity>>() {}.type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)) {
        // This block is handed to the cache manager to fetch the list from the API.
        api.getAllListActivities(dataUrl)
    }

    override fun startView(item: RowItem.Activity) {
        eventLogger.logViewStarted(item)
    }

    override fun stopView(item: RowItem.Activity, screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logViewStopped(item, screen)
    }

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }
}
