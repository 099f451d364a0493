/*
 * Contract for redeeming a reward described by a request type, answering with a redemption
 * response in a Single.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionResponse

interface IRedeemRewardUseCase {
    operator fun invoke(
        requestType: RedemptionRequestType
    ): Single<RedemptionResponse>
}
