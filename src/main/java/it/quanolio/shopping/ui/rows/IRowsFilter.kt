package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row

/**
 * Interface for filtering or filter elements from a list of [Row]s
 **/
interface IRowsFilter {
    /**
     * Rows passed in may be changed: RowsFilter removes items from list rows in place.
     */
    fun filterInvalidRows(unfilteredRows: List<Row>): List<Row>
}
