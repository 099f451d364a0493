package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.IQuanolioApi

/**
 * Lazily resolves the [IQuanolioApi] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure4(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IQuanolioApi {

    override fun invoke(): IQuanolioApi =
        k9.a_2.a(thisInject).g(IQuanolioApi::class, qualifier, parameters)
}
