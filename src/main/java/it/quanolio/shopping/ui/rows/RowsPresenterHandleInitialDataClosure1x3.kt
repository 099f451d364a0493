/*
 * Function object that passes initial rows to the presenter's finishUpdatingRows and returns the
 * Single it produces.
 */
package it.quanolio.shopping.ui.rows

import io.reactivex.SingleSource
import it.quanolio.shopping.api.model.rows.Row

internal class RowsPresenterHandleInitialDataClosure1x3(private val presenter: RowsPresenter) : (List<Row>) -> SingleSource<out List<Row>> {
    override fun invoke(initialResponse: List<Row>) = presenter.finishUpdatingRows(initialResponse)
}
