package it.quanolio.shopping.ui.signup.email.login

import android.content.ComponentCallbacks
import it.quanolio.shopping.repository.IOrganizationRepository

class EmailLoginFragmentSpecialInlinedInjectDefaultClosure2(private val callbacks: ComponentCallbacks, private val qualifier: ba.a_2?, private val parameters: (() -> Any?)?) : () -> IOrganizationRepository {

    // Resolves the dependency from the container bound to these callbacks; the parameter definition is passed on as given.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): IOrganizationRepository {
        return k9.a_2.a(callbacks).g(IOrganizationRepository::class, qualifier, parameters as (() -> Nothing)?)
    }
}
