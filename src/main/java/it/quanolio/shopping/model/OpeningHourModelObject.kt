/*
 * Holds one opening-hours entry's name and time text as immutable values.
 */
package it.quanolio.shopping.model

data class OpeningHourModelObject(
        val name: String,
        val time: String
)
