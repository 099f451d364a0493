/*
 * Supplies the follow-more-shops screen with the active shops of a row, and records when the
 * screen starts and stops for analytics. Both dependencies are injected lazily by Koin. The shop
 * list is fetched as a Single whose subscription runs on the IO scheduler. The two logging methods
 * pass their arguments straight to the events logger.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.interceptors.SubscriptionsInterceptor
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class FollowMoreShopsInteractor
    : BaseRxInteractor(), FollowMoreShopsContract.Interactor, KoinComponent {

    // API client that also carries the subscriptions interceptor
    private val api: ConsumerApi by inject(named("withExtraInterceptors")) {
        parametersOf(listOf(SubscriptionsInterceptor()))
    }

    private val eventLogger: IEventsLogger by inject()

    override fun getShops(rowId: Int): Single<List<Shop>> {
        // The row id is sent as a string. Because only subscribeOn is applied, results arrive on
        // an IO thread unless the caller adds observeOn.
        val shops = api.getActiveShops(rowId.toString())
            .subscribeOn(Schedulers.io())

        return shops
    }

    override fun logScreenStartEvent() {
        eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS)
    }

    override fun logScreenStopEvent(rowType: RowType, position: Int) {
        eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS, rowType, position)
    }
}
