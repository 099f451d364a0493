/*
 * Supplies the given activity's ViewModelStore on each call, so view models created with it share
 * that activity's store.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class GameScreenActivitySpecialInlinedViewModelDefaultClosure2(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
