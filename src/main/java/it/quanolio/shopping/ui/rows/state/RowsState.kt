/*
 * Lists the states a rows screen can be in: loaded rows with a flag for placeholder loading, an
 * error holding its cause, and four objects that carry no data.
 */
package it.quanolio.shopping.ui.rows.state

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.ui.common.state.UiState

sealed class RowsState : UiState {
    data class DataLoadedState(val rows: List<Row>, val enableLoadingStates: Boolean) : RowsState()
    data class ErrorState(val err: Throwable) : RowsState()
    object TakingLongerState : RowsState()
    object TimeOutState : RowsState()
    object Terminate : RowsState()
    object ClearToasts : RowsState()
}
