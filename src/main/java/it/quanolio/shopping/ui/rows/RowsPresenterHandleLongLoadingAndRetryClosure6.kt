/*
 * Predicate that is true exactly when the state is Terminate, TimeOutState or ErrorState, and
 * false otherwise.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.ui.rows.state.RowsState

internal object RowsPresenterHandleLongLoadingAndRetryClosure6 : (RowsState) -> Boolean {
    override fun invoke(state: RowsState) =
        state is RowsState.Terminate || state is RowsState.TimeOutState || state is RowsState.ErrorState
}
