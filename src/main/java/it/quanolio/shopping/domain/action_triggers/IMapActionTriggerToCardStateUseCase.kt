/*
 * Function-style contract that turns one action trigger into the item state for its card.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.horizontal.ActionTriggerItemState

fun interface IMapActionTriggerToCardStateUseCase {
    operator fun invoke(actionTrigger: ActionTrigger): ActionTriggerItemState
}
