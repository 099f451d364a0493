/*
 * Contract for a use case that streams an integer count.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Observable

interface IObserveVouchersCountUseCase {
    fun invoke(): Observable<Int>
}
