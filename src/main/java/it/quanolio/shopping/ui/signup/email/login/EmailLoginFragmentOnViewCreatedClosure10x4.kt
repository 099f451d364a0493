/*
 * Reads the fragment's email and password each time it is invoked and returns the API's login
 * Single built from them.
 */
package it.quanolio.shopping.ui.signup.email.login

import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.Session

internal class EmailLoginFragmentOnViewCreatedClosure10x4(private val fragment: EmailLoginFragment) : () -> Single<Session> {

    override fun invoke(): Single<Session> {
        val loginBundle = EmailLoginBundle(fragment.email, fragment.password, "")
        return fragment.quanolioApi.loginEmail(loginBundle)
    }
}
