/*
 * Contract for supplying the ordered list of sign-in methods to show.
 */
package it.quanolio.shopping.factory.strategies.auth

interface AuthStrategy {

    fun getMethods(): List<AuthMethod>
}
