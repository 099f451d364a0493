/*
 * Holds the optional tokens of an Active Directory session request.
 */
package it.quanolio.shopping.ui.signup.activedirectory

data class ADSessionRequest(
    val authToken: String? = null,
    val idToken: String? = null,
    val refreshToken: String? = null,
)
