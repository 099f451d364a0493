package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.manager.storage.IStorageManager

/**
 * Lazily resolves the [IStorageManager] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure6(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IStorageManager {

    override fun invoke(): IStorageManager =
        k9.a_2.a(thisInject).g(IStorageManager::class, qualifier, parameters)
}
