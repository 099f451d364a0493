/*
 * Contract for loading one post by its numeric id as a Single.
 */
package it.quanolio.shopping.domain.post

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

interface IGetPostByIdUseCase {
    operator fun invoke(id: Int): Single<RowItem.Post>
}
