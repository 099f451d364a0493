/*
 * Function object that shows rows through the presenter as fresh web data, passing
 * enableLoadingState as isRefresh.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row

internal class RowsPresenterHandleInitialDataClosure1x2(
    private val presenter: RowsPresenter,
    private val enableLoadingState: Boolean
) : (List<Row>) -> Unit {
    override fun invoke(rows: List<Row>) {
        presenter.showRows(rows, true, enableLoadingState)
    }
}
