/*
 * Contract for loading one reward by its numeric id as a Single.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

interface IGetRewardByIdUseCase {
    operator fun invoke(id: Int): Single<RowItem.Reward>
}
