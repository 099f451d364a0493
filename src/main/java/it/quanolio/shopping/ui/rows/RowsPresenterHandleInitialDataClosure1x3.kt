package it.quanolio.shopping.ui.rows

import io.reactivex.a0_2
import it.quanolio.shopping.api.model.rows.Row

internal class RowsPresenterHandleInitialDataClosure1x3(private val presenter: RowsPresenter) : (List<Row>) -> a0_2<out List<Row>> {
    override fun invoke(initialResponse: List<Row>) = presenter.finishUpdatingRows(initialResponse)
}
