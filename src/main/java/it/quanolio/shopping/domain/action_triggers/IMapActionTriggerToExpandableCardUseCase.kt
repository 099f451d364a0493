/*
 * Function-style contract that builds an expandable card for a trigger at a given expanded state;
 * null means no card.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

fun interface IMapActionTriggerToExpandableCardUseCase {
    operator fun invoke(actionTrigger: ActionTrigger, isExpanded: Boolean): CardConfig?
}
