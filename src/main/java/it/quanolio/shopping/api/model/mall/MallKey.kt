/*
 * Holds one secret string as a typed value with data-class equality.
 */
package it.quanolio.shopping.api.model.mall

data class MallKey(val secret: String)
