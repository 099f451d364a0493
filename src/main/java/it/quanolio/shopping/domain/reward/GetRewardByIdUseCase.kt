/*
 * Loads one reward by id directly from the consumer API, without caching; API errors reach the
 * caller unchanged.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem

class GetRewardByIdUseCase(
    private val consumerApi: ConsumerApi
) : IGetRewardByIdUseCase {
    override fun invoke(id: Int): Single<RowItem.Reward> {
        return consumerApi.getReward(id)
    }
}
