/*
 * Redeems a reward in three steps. It builds the request body from the request type and posts it
 * with the subscription on the io scheduler. When the request succeeds, it runs local side effects
 * and then wraps the returned redemption as RedemptionSuccess. Errors from the request or from
 * those side effects are turned by onErrorReturn into a RedemptionError that carries a localized
 * message and the network error message.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Scheduler
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.sound.IPlayRedeemRewardSound
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType.Playground
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType.Regular
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType.SwitchPay
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.domain.reward.model.RedemptionResponse.RedemptionError
import it.quanolio.shopping.domain.reward.model.RedemptionResponse.RedemptionSuccess
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.IEventsLogger

class RedeemRewardUseCase(
    private val ioScheduler: Scheduler,
    private val api: ConsumerApi,
    private val cacheCleaner: ICacheCleaner,
    private val eventLogger: IEventsLogger,
    private val guestRepository: IGuestRepository,
    private val playRedeemRewardSound: IPlayRedeemRewardSound
) : IRedeemRewardUseCase {
    /**
     * These side effects run only for a successful response, and they finish before the success
     * value is emitted. Subscribers therefore see the expired caches and the updated local guest
     * before they receive the result.
     */
    override fun invoke(requestType: RedemptionRequestType): Single<RedemptionResponse> =
        api.redemptionsPost(requestType.toRequestBody())
            .subscribeOn(ioScheduler)
            .doOnSuccess { response ->
                cacheCleaner.expireRowsAndRewardsCache()
                guestRepository.setLocalGuest(response.guest)
                eventLogger.logSpentPoints(
                    response.guest.balance,
                    response.redemption.cost,
                    requestType.reward.id,
                    requestType.reward.name
                )
                playRedeemRewardSound()
            }
            .map<RedemptionResponse> { response ->
                RedemptionSuccess(response.redemption)
            }
            .onErrorReturn {
                // The explicit RedemptionResponse type argument on map lets this branch return the
                // sibling RedemptionError type. An exception thrown inside doOnSuccess also
                // arrives here.
                RedemptionError(
                    L10n(R.string.error_occurred),
                    it.getNetworkError().message
                )
            }

    private fun RedemptionRequestType.toRequestBody(): RedemptionRequestBody {
        // The when is exhaustive over the request types. Only Playground adds its
        // vendingMachineCode, while Regular and SwitchPay send just the reward id.
        return when (this) {
            is Regular -> RedemptionRequestBody(reward.id)
            is Playground -> RedemptionRequestBody(
                reward.id,
                vendingMachineCode
            )
            is SwitchPay -> RedemptionRequestBody(reward.id)
        }
    }
}
