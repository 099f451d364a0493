/*
 * All four fields default to null, so callers set only those needed.
 */
package it.quanolio.shopping.api.model.auth

data class VerifyRequestInput(
    val email: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val fbtoken: String? = null
)
