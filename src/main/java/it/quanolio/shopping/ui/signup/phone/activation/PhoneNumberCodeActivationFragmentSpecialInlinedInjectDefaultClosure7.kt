package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.util.login_helper.UserCreationHelper

/**
 * Lazily resolves the [UserCreationHelper] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure7(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> UserCreationHelper {

    override fun invoke(): UserCreationHelper =
        k9.a_2.a(thisInject).g(UserCreationHelper::class, qualifier, parameters)
}
