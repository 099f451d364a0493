/*
 * Watches the guest on the IO scheduler and calls updatePushBackends for the first guest and again
 * whenever its id pair changes; the subscription is not returned or kept.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.push.updatePushBackends
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

class UpdatePushBackendsUseCase(private val guestRepository: IGuestRepository) : IUpdatePushBackendsUseCase {

    override operator fun invoke() {
        // Push backends are updated only when the guest's ids change
        guestRepository.observeGuest()
            .subscribeOnIo()
            .map { PushGuestIds(id = it.id, externalId = it.externalId) }
            .distinctUntilChanged()
            .subscribeSafe {
                updatePushBackends()
            }
    }

    /**
     * Data class equality makes distinctUntilChanged compare both ids together, so edits to other
     * guest fields trigger no update.
     */
    private data class PushGuestIds(val id: Int?, val externalId: String?)
}
