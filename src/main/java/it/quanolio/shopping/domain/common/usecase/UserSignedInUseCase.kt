/*
 * Answers whether a user is signed in by asking the auth facade adapter's isLoggedIn.
 */
package it.quanolio.shopping.domain.common.usecase

import it.quanolio.shopping.auth.IAuthFacadeAdapter

class UserSignedInUseCase(private val authFacadeAdapter: IAuthFacadeAdapter) : IUserSignedInUseCase {

    override operator fun invoke(): Boolean {
        return authFacadeAdapter.isLoggedIn()
    }
}
