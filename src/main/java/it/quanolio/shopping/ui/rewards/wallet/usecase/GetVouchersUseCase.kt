/*
 * Returns the vouchers of the locally stored guest, or an empty list when no local guest exists.
 */
package it.quanolio.shopping.ui.rewards.wallet.usecase

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository

class GetVouchersUseCase(
    private val guestRepository: IGuestRepository
) : IGetVouchersUseCase {

    override fun invoke(): List<Voucher> {
        return guestRepository.getLocalGuest()?.vouchers ?: emptyList()
    }
}
