/*
 * Contract for loading action triggers, either plain or with their codes, and for invalidating the
 * cache behind them.
 */
package it.quanolio.shopping.repository

import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

interface IActionTriggersRepository {
    fun getActionTriggers(): Single<List<ActionTrigger>>
    fun getActionTriggersWithCodes(): Single<List<ActionTrigger>>
    fun invalidateCache(): Completable
}
