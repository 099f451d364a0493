package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.ui.signup.ISignInSignUpManager

/**
 * Lazily resolves the [ISignInSignUpManager] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure3(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> ISignInSignUpManager {

    override fun invoke(): ISignInSignUpManager =
        k9.a_2.a(thisInject).g(ISignInSignUpManager::class, qualifier, parameters)
}
