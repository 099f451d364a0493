package it.quanolio.shopping.ui.signup.email.login

import io.reactivex.y_2
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.Session

internal class EmailLoginFragmentOnViewCreatedClosure10x4(private val fragment: EmailLoginFragment) : () -> y_2<Session> {

    override fun invoke(): y_2<Session> {
        val loginBundle = EmailLoginBundle(fragment.email, fragment.password, "")
        return fragment.quanolioApi.loginEmail(loginBundle)
    }
}
