/*
 * Contract for a stream that emits the guest balance as it changes.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import io.reactivex.Observable

interface IObserveBalanceUseCase {
    operator fun invoke(): Observable<Int>
}
