/*
 * Immutable value pairing a text label with an integer amount.
 */
package it.quanolio.shopping.api.model

data class PointExpiry(val text: String,
                       val amount: Int)
