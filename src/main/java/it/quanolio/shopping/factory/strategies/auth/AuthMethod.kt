/*
 * Lists the sign-in options a screen can offer; Custom wraps a pluggable provider.
 */
package it.quanolio.shopping.factory.strategies.auth

sealed class AuthMethod{
    object EmailSignIn: AuthMethod()
    object EmailSignUp: AuthMethod()
    object EmailBoth: AuthMethod()
    data class Custom(val customAuth: CustomAuth): AuthMethod()
}
