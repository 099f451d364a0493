/*
 * Wraps a single token string, and equality compares only that token.
 */
package it.quanolio.shopping.api.model.auth

data class Session(
    val token: String
)
