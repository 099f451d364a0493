package it.quanolio.shopping.api.model.rows

/** A row that holds content to show, unlike [Row.Unknown]. */
interface DisplayableRow {
    val id: Int
    val rowType: RowType
    val title: String
}
