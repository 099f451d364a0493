/*
 * Carries a single integer identifier as an immutable value object.
 */
package it.quanolio.shopping.model

data class IdWrapper(val id: Int)
