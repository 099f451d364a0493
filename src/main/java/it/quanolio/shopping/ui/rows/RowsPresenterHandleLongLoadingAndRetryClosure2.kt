/*
 * Function object that ignores the given rows and always returns RowsState.Terminate.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.ui.rows.state.RowsState

internal object RowsPresenterHandleLongLoadingAndRetryClosure2 : (List<Row>) -> RowsState by { RowsState.Terminate }
