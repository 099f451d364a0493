/*
 * Contract for switching to another organization, signalled by completion or error.
 */
package it.quanolio.shopping.domain.mall_switch

import io.reactivex.Completable

fun interface ISwitchMallUseCase {

    operator fun invoke(organizationId: Int): Completable
}
