/*
 * Fun interface exposing a stream of Tier values, invoked like a function.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier

fun interface IObserveTierUseCase {

    operator fun invoke(): Observable<Tier>
}
