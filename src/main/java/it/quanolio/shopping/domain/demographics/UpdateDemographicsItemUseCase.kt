/*
 * Sends one demographic field through the repository on the IO scheduler, then handles any action
 * response back on the main scheduler. When a response is present, the local guest is replaced and
 * the earned points are logged as a profile-complete event. Row and reward caches are also expired
 * if the trigger carries a reward. The same response is then turned into an ActionResult for the
 * caller. If there is no response, an empty Optional is emitted.
 */
package it.quanolio.shopping.domain.demographics

import io.reactivex.Scheduler
import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.getReplacePointPlaceholders
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import java.util.Optional

class UpdateDemographicsItemUseCase(
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val guestRepository: IGuestRepository,
    private val demographicsRepository: IDemographicsRepository,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapRewardToItemCardUseCase,
    private val cacheCleaner: ICacheCleaner
) : IUpdateDemographicsItemUseCase {

    override fun invoke(field: DynamicField): Single<Optional<ActionResult>> =
        demographicsRepository.sendSingleDemographic(field)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSuccess {
                it.getActionResponse()?.let { actionResponse ->
                    guestRepository.setLocalGuest(actionResponse.guest)
                    eventLogger.logEarnedPoints(
                        points = actionResponse.amount,
                        balance = actionResponse.guest.balance,
                        earnedPointsType = AnalyticsEvent.EarnedPointsType.PROFILE_COMPLETE
                    )
                    // Caches are expired only when both the trigger and its reward are non-null.
                    if (actionResponse.actionTrigger?.reward != null) {
                        cacheCleaner.expireRowsAndRewardsCache()
                    }
                }
            }
            .map {
                it.getActionResponse()?.let { actionResponse ->
                    return@map Optional.of(
                        ActionResult(
                            title = actionResponse.title,
                            message = actionResponse.message.getReplacePointPlaceholders(),
                            reward = actionResponse.actionTrigger?.let { trigger -> mapRewardToItemCard(trigger.reward) }
                        )
                    )
                }
                return@map Optional.empty()
            }
}
