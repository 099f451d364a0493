/*
 * The six plural category texts one word supplies to getPluralForm.
 */
package it.quanolio.shopping.util.pluralization

interface PluralString {
    val zero: String
    val one: String
    val two: String
    val few: String
    val many: String
    val other: String
}
