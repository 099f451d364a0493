/*
 * Enumerates the states a list screen renders, from loaded items to errors, timeouts and one-off
 * signals.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.common.state.UiState

sealed class ListState : UiState {
    /**
     * T is erased at runtime, so a when can match DataLoadedState but not check its item type.
     */
    data class DataLoadedState<T>(val data: List<Loadable.Data<T>>): ListState()
    data class InitialDataLoadedState<T>(val data: List<Loadable.LoadingObject<T>>): ListState()
    data class ErrorState(val error: Throwable): ListState()
    object TakingLongerState: ListState()
    object TimeOutState : ListState()
    object Terminate : ListState()
    object ClearToast : ListState()
}
