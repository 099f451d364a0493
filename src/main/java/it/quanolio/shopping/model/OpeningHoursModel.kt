/*
 * Groups a named list of opening-hour entries with an optional note.
 */
package it.quanolio.shopping.model

data class OpeningHoursModel(
        val name: String,
        val note: String?,
        val days: List<OpeningHourModelObject>
)
