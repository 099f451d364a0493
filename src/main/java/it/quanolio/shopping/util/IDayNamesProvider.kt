/*
 * Declares a lookup of a display name for a day given as an integer.
 */
package it.quanolio.shopping.util

interface IDayNamesProvider {
    fun getDayName(day: Int): String
}
