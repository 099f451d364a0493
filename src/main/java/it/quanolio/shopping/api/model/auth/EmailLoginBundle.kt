/*
 * Holds an email, password and SMS code as one value.
 */
package it.quanolio.shopping.api.model.auth

data class EmailLoginBundle(
    val email: String,
    val password: String,
    val sms_code: String
)
