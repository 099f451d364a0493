/*
 * Wraps a lookup of IQuanolioApi as a no-argument function, so the caller decides when resolution
 * happens. Every invocation asks the Koin scope of the held component for the type, using the
 * stored qualifier and parameters.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

/**
 * Lazily resolves the [IQuanolioApi] from the dependency container of [thisInject].
 */
@OptIn(KoinInternalApi::class)
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure4(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IQuanolioApi {

    /**
     * Koin throws when no definition matches the type and qualifier; whether a new or shared
     * instance returns depends on how it was declared.
     */
    override fun invoke(): IQuanolioApi =
        thisInject.getKoinScope().get(IQuanolioApi::class, qualifier, parameters)
}
