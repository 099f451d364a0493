/*
 * Streams the guest's tier from the repository, dropping guests whose tier is null and emitting a
 * tier only when it differs from the previous one.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.repository.IGuestRepository

class ObserveTierUseCase(private val guestRepository: IGuestRepository) : IObserveTierUseCase {

    override operator fun invoke(): Observable<Tier> =
        guestRepository.observeGuest()
            .filter { it.tier != null }
            .map { it.tier!! }
            .distinctUntilChanged()
}
