package it.quanolio.shopping.ui.rows.types.games.list.view

import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder

/** Creates the view holders of the items shown with the layout `row_single_item`. */
class RowSingleViewHolderProvider : () -> RowSingleViewHolder {
    override fun invoke(): RowSingleViewHolder = RowSingleViewHolder()
}
