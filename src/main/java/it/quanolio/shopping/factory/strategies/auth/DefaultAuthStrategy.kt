/*
 * Offers the Facebook option first, then combined email sign-in and sign-up. The list is built
 * once per instance and the same list is returned on every call.
 */
package it.quanolio.shopping.factory.strategies.auth

class DefaultAuthStrategy: AuthStrategy {
    private val methods: List<AuthMethod> = listOf(
        AuthMethod.Custom(FacebookAuth()),
        AuthMethod.EmailBoth
    )

    override fun getMethods(): List<AuthMethod> {
        return methods
    }
}
