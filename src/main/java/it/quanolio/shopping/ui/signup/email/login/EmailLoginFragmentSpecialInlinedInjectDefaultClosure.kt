package it.quanolio.shopping.ui.signup.email.login

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Each call resolves again from the scope, so holding this function does not pin one instance.
 */
@OptIn(KoinInternalApi::class)
class EmailLoginFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> Any?)?) : () -> IQuanolioApi {

    // Resolves the dependency from the container bound to these callbacks; the parameter definition is passed on as given.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): IQuanolioApi {
        // The cast checks only for a zero-argument function, so null passes through and it cannot
        // fail here.
        return callbacks.getKoinScope().get(IQuanolioApi::class, qualifier, parameters as (() -> Nothing)?)
    }
}
