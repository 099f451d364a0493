/*
 * Fetches one activity by id straight from the consumer API, with no caching or scheduler added
 * here.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem

class GetActivityByIdUseCase(
    private val consumerApi: ConsumerApi
): IGetActivityByIdUseCase {

    override fun invoke(id: Int): Single<RowItem.Activity> =
        consumerApi.getActivity(id)

}
