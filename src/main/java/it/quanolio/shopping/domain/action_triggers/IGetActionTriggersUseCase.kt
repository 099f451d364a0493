/*
 * Function-style contract that gives the action trigger list asynchronously as a Single.
 */
package it.quanolio.shopping.domain.action_triggers

import io.reactivex.Single
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

fun interface IGetActionTriggersUseCase {
    operator fun invoke(): Single<List<ActionTrigger>>
}
