/*
 * Signs up for an activity on the IO scheduler. It stores the guest returned by the API as the
 * local guest, expires the cached rows and rewards, and then gives back a copy of the activity
 * marked as signed up.
 */
package it.quanolio.shopping.domain.activity

import io.reactivex.Scheduler
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository

class SignUpForActivityUseCase(
    private val ioScheduler: Scheduler,
    private val quanolioApi: IQuanolioApi,
    private val guestRepository: IGuestRepository,
    private val cacheCleaner: ICacheCleaner
) : ISignUpForActivityUseCase {

    override fun invoke(event: RowItem.Activity): Single<RowItem.Activity> =
        quanolioApi
            .signUpForActivity(event.id)
            .subscribeOn(ioScheduler)
            .doOnSuccess { guest ->
                guestRepository.setLocalGuest(guest)
                // These steps run only on success; a failed sign-up leaves the local guest and the
                // cache untouched.
                cacheCleaner.expireRowsAndRewardsCache()
            }
            .map { event.copy(isAlreadySignedUp = true) }

}
