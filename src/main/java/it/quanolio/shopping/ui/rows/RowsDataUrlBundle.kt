/*
 * Pairs a location and an id used to request rows data.
 */
package it.quanolio.shopping.ui.rows

data class RowsDataUrlBundle(
    val location: String,
    val id: String
)
