/*
 * Returns the local guest's actions of type 4 created strictly between the start and end of the
 * current day, as given by the time helper. With no local guest or no actions, it returns an empty
 * list.
 */
package it.quanolio.shopping.domain.action

import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.ITimeHelper
import java.util.Date

class GetActionsFromTodayUseCase(
    private val timeHelper: ITimeHelper,
    private val guestRepository: IGuestRepository
) : IGetActionsFromTodayUseCase {
    override fun invoke(): List<Action> {
        // Both day bounds come from this one instant, so they always describe the same day.
        val cd = Date()
        return guestRepository.getLocalGuest()?.actions
            ?.filter { action ->
                action.actionType == 4 && action.createdAt.after(timeHelper.atStartOfDay(cd).time) && action.createdAt.before(
                    timeHelper.atEndOfDay(cd).time
                )
            } ?: emptyList()
    }

}
