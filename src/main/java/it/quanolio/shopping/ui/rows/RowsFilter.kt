package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType

object RowsFilter : IRowsFilter {

    /**
     * Drops unknown rows and single rows holding an unknown item, removes unknown items
     * from list rows and then drops list rows left without items
     **/
    override fun filterInvalidRows(unfilteredRows: List<Row>): List<Row> {
        val rowIsUnknown: (row: Row) -> Boolean = { row ->
            row is Row.Unknown
        }

        val singleRowHasUnknownItem: (row: Row) -> Boolean = { row ->
            row is Row.Single && row.item == RowItem.Unknown
        }

        // A POSTS row with showFollowMoreShops is kept even with no items.
        val listRowHasNoItems: (row: Row) -> Boolean = { row ->
            row is Row.List && (row.rowType != RowType.POSTS || !row.showFollowMoreShops) && row.items.isEmpty()
        }

        val filterUnknownListItems: (row: Row) -> Row = { row ->
            // If there will be more cases in this 'when' statement, come up with something else
            when (row) {
                is Row.List -> {
                    // Edits the row's own item list rather than a copy.
                    row.items.removeAll { item -> item is RowItem.Unknown }
                    row
                }

                else -> row
            }
        }

        // Unknown items are removed before the empty check, so a list row holding only two Unknown
        // items ends up empty and is dropped.
        return unfilteredRows
            .filterNot { row -> rowIsUnknown(row) }
            .filterNot { row -> singleRowHasUnknownItem(row) }
            .map { row ->
                filterUnknownListItems(row)
            }.filterNot { row ->
                listRowHasNoItems(row)
            }
    }
}
