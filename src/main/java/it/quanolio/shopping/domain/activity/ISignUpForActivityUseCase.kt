/*
 * Function-style contract that signs up for an activity and gives back its updated copy.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem

fun interface ISignUpForActivityUseCase {
    operator fun invoke(event: RowItem.Activity): Single<RowItem.Activity>
}
