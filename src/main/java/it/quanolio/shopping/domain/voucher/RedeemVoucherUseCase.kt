/*
 * Redeems a voucher through the API on the io scheduler, then stores the returned guest locally on
 * the main scheduler; callers learn only success or failure.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Completable
import io.reactivex.Scheduler

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.repository.IGuestRepository

internal class RedeemVoucherUseCase(
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
) : IRedeemVoucherUseCase {

    override fun invoke(id: String): Completable = consumerApi.redeemVoucher(mapOf("id" to id))
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler)
        .doOnSuccess { guest ->
            guestRepository.setLocalGuest(guest)
        }
        .ignoreElement()
}
