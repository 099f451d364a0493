/*
 * Function object that returns the presenter's filterInvalidRows result for the given rows.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row

internal class RowsPresenterHandleInitialDataClosure1x1(private val presenter: RowsPresenter) : (List<Row>) -> List<Row> {
    override fun invoke(rows: List<Row>) = presenter.filterInvalidRows(rows)
}
