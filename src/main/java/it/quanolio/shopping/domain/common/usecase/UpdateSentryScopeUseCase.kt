/*
 * Keeps the Sentry user in step with the guest: each guest emission, observed on the IO scheduler,
 * sets a new Sentry user carrying only the guest id.
 */
package it.quanolio.shopping.domain.common.usecase

import io.sentry.Sentry
import io.sentry.protocol.User

import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe

class UpdateSentryScopeUseCase(private val guestRepository: IGuestRepository) : IUpdateSentryScopeUseCase {

    override operator fun invoke() {
        // No distinctUntilChanged here, so every emission sets the user again even when the id is
        // unchanged.
        guestRepository.observeGuest()
            .subscribeOnIo()
            .subscribeSafe { guest ->
                Sentry.setUser(
                    User().apply {
                        id = guest.id.toString()
                    }
                )
            }
    }
}
