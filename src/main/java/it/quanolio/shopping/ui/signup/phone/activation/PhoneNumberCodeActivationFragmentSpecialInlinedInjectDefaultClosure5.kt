package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.api.quanolio.ConsumerApi

/**
 * Lazily resolves the [ConsumerApi] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure5(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> ConsumerApi {

    override fun invoke(): ConsumerApi =
        k9.a_2.a(thisInject).g(ConsumerApi::class, qualifier, parameters)
}
