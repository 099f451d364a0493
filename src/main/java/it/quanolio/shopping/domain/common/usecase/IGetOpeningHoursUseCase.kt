/*
 * Fun interface for loading opening hours, so a lambda can implement it.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Single

import it.quanolio.shopping.model.OpeningHoursModel

fun interface IGetOpeningHoursUseCase {

    operator fun invoke(): Single<List<OpeningHoursModel>>
}
