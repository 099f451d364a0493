/*
 * Follows a list of shops through the consumer API and turns the reply into an ActionResult. The
 * request runs on the io scheduler. The success side effects and the mapping then run on the main
 * scheduler.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Scheduler
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.getReplacePointPlaceholders

class FollowXShopsUseCase(
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapRewardToItemCardUseCase,
    private val cacheCleaner: ICacheCleaner,
) : IFollowXShopsUseCase {
    override fun invoke(shopIds: List<Int>): Single<ActionResult> {
        // All shop ids go in one map under the shop_id key, so the whole list is sent in a single
        // call.
        return consumerApi.followShops(mapOf("shop_id" to shopIds))
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSuccess {
                // These side effects run only on success; an API error skips them and goes
                // straight to the subscriber.
                guestRepository.setLocalGuest(it.guest)

                eventLogger.logEarnedPoints(
                    it.amount,
                    it.guest.balance,
                    AnalyticsEvent.EarnedPointsType.FOLLOW_X_SHOPS,
                )

                // Cached rows and rewards are expired only when the reply carries a reward.
                if (it.actionTrigger.reward != null) cacheCleaner.expireRowsAndRewardsCache()
            }
            .map {
                // The message has its point placeholders replaced, and the reward, which may be
                // null, is mapped to an item card.
                ActionResult(
                    it.title,
                    it.message.getReplacePointPlaceholders(),
                    mapRewardToItemCard(it.actionTrigger.reward),
                )
            }
    }
}
