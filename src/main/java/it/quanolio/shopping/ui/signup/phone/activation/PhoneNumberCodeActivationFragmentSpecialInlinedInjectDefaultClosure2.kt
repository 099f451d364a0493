package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.repository.IGuestRepository

/**
 * Lazily resolves the [IGuestRepository] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IGuestRepository {

    override fun invoke(): IGuestRepository =
        k9.a_2.a(thisInject).g(IGuestRepository::class, qualifier, parameters)
}
