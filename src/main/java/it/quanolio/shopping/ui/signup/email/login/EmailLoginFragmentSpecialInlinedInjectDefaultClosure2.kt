package it.quanolio.shopping.ui.signup.email.login

import android.content.ComponentCallbacks
import it.quanolio.shopping.repository.IOrganizationRepository
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Injects the organization repository; no qualifier or parameter defaults are set here, they come
 * from the constructor.
 */
@OptIn(KoinInternalApi::class)
class EmailLoginFragmentSpecialInlinedInjectDefaultClosure2(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> Any?)?) : () -> IOrganizationRepository {

    // Resolves the dependency from the container bound to these callbacks; the parameter definition is passed on as given.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): IOrganizationRepository {
        // The unchecked cast only changes the declared return type; a null definition is forwarded
        // as null.
        return callbacks.getKoinScope().get(IOrganizationRepository::class, qualifier, parameters as (() -> Nothing)?)
    }
}
