/*
 * Supplies the posts list screen's data and analytics. Posts are read through the cache manager
 * under one tag, keyed by the data URL, with a one-hour expiry and an API fetch as the loader.
 * Extra posts go straight to the API with no caching. View and screen start/stop calls are
 * forwarded to the event logger. Follow toggles are wrapped in a Completable, and all dependencies
 * are injected lazily through Koin.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import org.koin.core.qualifier.named
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.parameter.parametersOf
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class PostsListInteractor : BaseRxInteractor(), PostsListContract.Interactor, KoinComponent {
    /**
     * Uses the named "withExtraInterceptors" API binding, built with a SubscriptionsInterceptor
     * passed as its parameter.
     */
    private val api: IQuanolioApi by inject(named("withExtraInterceptors")) {
        parametersOf(
                listOf(SubscriptionsInterceptor())
        )
    }
    private val cacheManager: ICacheManager by inject()
    private val eventLogger: IEventsLogger by inject()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    override fun getItems(dataUrl: String): Single<List<RowItem.Post>> {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // drop, so the cache manager gets the full List of Post type.
        val type = object : TypeToken<List<RowItem.Post>>() {}.type

        // The dataUrl serves as both cache key and request URL, so each URL is cached separately.
        return cacheManager.getCachedData(KeyTag.SEE_ALL_POSTS, dataUrl,
                type,
                ExpirationTime(1, TimeUnit.HOURS)) {
            api.getAllListPosts(dataUrl)
        }
    }

    override fun startView(item: RowItem) {
        // Only Post and ExtraShops rows are logged; any other row type is ignored.
        when (item) {
            is RowItem.Post,
            is RowItem.ExtraShops -> eventLogger.logViewStarted(item)
            else -> Unit
        }
    }

    override fun stopView(item: RowItem, screen: AnalyticsEvent.ScreenEnum) {
        // Only Post stop events carry the screen.
        when (item) {
            is RowItem.Post -> eventLogger.logViewStopped(item, screen)
            is RowItem.ExtraShops -> eventLogger.logViewStopped(item)
            else -> Unit
        }
    }

    override fun getExtraPosts(dataUrl: String): Single<List<RowItem.ExtraShops>> =
        api.getAllExtraPosts(dataUrl, "posts.thumbnail,posts.postperiods,posts.postfields")

    override fun getKoin(): Koin = super.getKoin()

    override fun startScreen(screen: AnalyticsEvent.ScreenEnum) {
        eventLogger.logScreenStarted(screen)
    }

    override fun stopScreen(screen: VerticalListScreen) {
        eventLogger.logScreenStopped(screen)
    }

    override fun toggleShopSubscriptionById(shopId: Int): Completable =
        Completable.fromAction {
            subscriptionsManager.toggleShopFollowing(
                shopId,
                AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS
            )
        }
}
