/*
 * Maps the observed guest to its balance, emitting 0 first and dropping consecutive repeats.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import io.reactivex.Observable
import it.quanolio.shopping.repository.IGuestRepository

class ObserveBalanceUseCase(
        private val guestRepository: IGuestRepository
) : IObserveBalanceUseCase {
    override fun invoke(): Observable<Int> {
        // Because 0 is put in front, a stored balance of 0 is swallowed: emissions 0, 0, 5 reach
        // subscribers as 0, 5.
        return guestRepository.observeGuest()
                .map { it.balance }
                .startWith(0)
                .distinctUntilChanged()
    }
}
