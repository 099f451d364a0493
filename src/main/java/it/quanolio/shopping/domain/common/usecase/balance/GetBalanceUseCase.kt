/*
 * Returns the stored local guest's balance right away, or 0 when the repository holds no guest.
 */
package it.quanolio.shopping.domain.common.usecase.balance

import it.quanolio.shopping.repository.IGuestRepository

class GetBalanceUseCase(
        private val guestRepository: IGuestRepository
) : IGetBalanceUseCase {
    override fun invoke(): Int {
        val guest = guestRepository.getLocalGuest()
        return guest?.balance ?: 0
    }
}
