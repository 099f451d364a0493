package it.quanolio.shopping.ui.signup.email.login

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.IQuanolioApi

class EmailLoginFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: ba.a_2?, private val parameters: (() -> Any?)?) : () -> IQuanolioApi {

    // Resolves the dependency from the container bound to these callbacks; the parameter definition is passed on as given.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): IQuanolioApi {
        return k9.a_2.a(callbacks).g(IQuanolioApi::class, qualifier, parameters as (() -> Nothing)?)
    }
}
