/*
 * Contract for fetching a single competition by its numeric id.
 */
package it.quanolio.shopping.domain.competition

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

interface IGetCompetitionByIdUseCase {
    operator fun invoke(id: Int): Single<RowItem.Competition>
}
