package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Lazily resolves the [IQuanolioApi] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure4(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> IQuanolioApi {

    override fun invoke(): IQuanolioApi =
        thisInject.getKoinScope().get(IQuanolioApi::class, qualifier, parameters)
}
