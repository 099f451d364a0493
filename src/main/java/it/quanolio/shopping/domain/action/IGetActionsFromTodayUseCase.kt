/*
 * Function-style contract for getting today's actions of the local guest.
 */
package it.quanolio.shopping.domain.action

import it.quanolio.shopping.api.model.guest.Action

fun interface IGetActionsFromTodayUseCase {
    operator fun invoke(): List<Action>
}
