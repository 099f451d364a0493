/*
 * Predicate that is true for the Terminate, TimeOutState and ErrorState states, and false for
 * every other RowsState, decided with a when expression.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.ui.rows.state.RowsState

internal object RowsPresenterHandleLongLoadingAndRetryClosure4 : (RowsState) -> Boolean {
    override fun invoke(state: RowsState): Boolean = when (state) {
        is RowsState.Terminate, is RowsState.TimeOutState, is RowsState.ErrorState -> true
        else -> false
    }
}
