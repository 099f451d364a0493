/*
 * Pairs the fbtoken string with an SMS code in one value.
 */
package it.quanolio.shopping.api.model.auth

data class FacebookLoginBundle(
    val fbtoken: String,
    val sms_code: String
)
