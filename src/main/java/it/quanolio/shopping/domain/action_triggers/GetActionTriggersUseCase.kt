/*
 * Gets the action triggers by handing the call straight to the repository and returning its Single
 * unchanged, with no mapping or scheduler added.
 */
package it.quanolio.shopping.domain.action_triggers

import io.reactivex.Single
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

class GetActionTriggersUseCase(
    private val actionTriggersRepository: IActionTriggersRepository
): IGetActionTriggersUseCase {

    override fun invoke(): Single<List<ActionTrigger>> =
        actionTriggersRepository.getActionTriggers()

}
