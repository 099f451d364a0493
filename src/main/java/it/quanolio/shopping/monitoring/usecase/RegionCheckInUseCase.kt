/*
 * Checks in to a region by sending its id to the consumer API's visit call. Side effects run in
 * doOnSuccess before map builds the ActionResult. The returned guest is stored and the earned
 * points are logged with the new balance. The loyalty-balance cache is then cleared, and row and
 * reward caches are also expired when the trigger carries a reward.
 */
package it.quanolio.shopping.monitoring.usecase

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.monitoring.Region
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.getReplacePointPlaceholders
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class RegionCheckInUseCase(
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val cacheCleaner: ICacheCleaner,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapRewardToItemCardUseCase,
) : IRegionCheckInUseCase {

    /**
     * If visit fails, doOnSuccess and map are skipped, so no local state changes and the Single
     * ends with that error.
     */
    override fun invoke(region: Region): Single<ActionResult> =
        consumerApi
            .visit(mapOf("region_id" to region.id))
            .doOnSuccess { response ->
                guestRepository.setLocalGuest(response.guest)
                eventLogger.logEarnedPoints(
                    response.amount,
                    response.guest.balance,
                    AnalyticsEvent.EarnedPointsType.REGION_VISIT,
                    region.id,
                    region.name
                )
                // This drops the cached action-trigger lists, which ActionTriggersRepository keeps
                // under this tag, so the next read fetches them again after the visit.
                cacheCleaner.clearCacheByTags(KeyTag.LOYALTY_BALANCE)
                if (response.actionTrigger.reward != null)
                    cacheCleaner.expireRowsAndRewardsCache()
            }
            .map { response ->
                ActionResult(
                    response.title,
                    response.message.getReplacePointPlaceholders(),
                    mapRewardToItemCard(response.actionTrigger.reward)
                )
            }
}
