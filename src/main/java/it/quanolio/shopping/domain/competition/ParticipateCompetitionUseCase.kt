/*
 * Enters a competition on the injected IO scheduler, then stores the returned guest and expires
 * the rows and rewards caches, exposing only completion.
 */
package it.quanolio.shopping.domain.competition

import io.reactivex.Completable
import io.reactivex.Scheduler
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.repository.IGuestRepository

class ParticipateCompetitionUseCase(
        private val ioScheduler: Scheduler,
        private val competitionRepository: ICompetitionRepository,
        private val guestRepository: IGuestRepository,
        private val cacheCleaner: ICacheCleaner
): IParticipateCompetitionUseCase {
    override fun invoke(
            competition: RowItem.Competition
    ): Completable {
        // Only the competition's id is sent to the repository.
        return competitionRepository.participate(competition.id)
                .subscribeOn(ioScheduler)
                .doOnSuccess {
                    // Both steps run only after a successful response, and the guest is stored
                    // before the caches are expired.
                    guestRepository.setLocalGuest(it)
                    cacheCleaner.expireRowsAndRewardsCache()
                }
                .ignoreElement()
    }
}
