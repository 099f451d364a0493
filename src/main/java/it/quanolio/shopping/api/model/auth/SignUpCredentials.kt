/*
 * Pairs an email and a password into one immutable value.
 */
package it.quanolio.shopping.api.model.auth

data class SignUpCredentials(
    val email: String,
    val password: String
)
