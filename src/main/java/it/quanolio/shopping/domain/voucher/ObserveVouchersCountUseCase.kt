/*
 * Maps each guest emitted by the repository to its voucher count, with a null voucher list
 * counting as 0.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Observable

import it.quanolio.shopping.repository.IGuestRepository

internal class ObserveVouchersCountUseCase(
    private val guestRepository: IGuestRepository,
) : IObserveVouchersCountUseCase {

    override fun invoke(): Observable<Int> = guestRepository.observeGuest()
        .map {
            it.vouchers?.size ?: 0
        }.startWith(0)
}
