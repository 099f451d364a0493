/*
 * Function object that maps any Long to RowsState.TakingLongerState.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.ui.rows.state.RowsState

internal object RowsPresenterHandleLongLoadingAndRetryClosure : (Long) -> RowsState.TakingLongerState by { RowsState.TakingLongerState }
