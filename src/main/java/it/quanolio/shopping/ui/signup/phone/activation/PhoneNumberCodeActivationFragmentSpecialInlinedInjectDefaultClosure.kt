package it.quanolio.shopping.ui.signup.phone.activation

import android.content.ComponentCallbacks
import it.quanolio.shopping.util.events.IEventsLogger

/**
 * Lazily resolves the [IEventsLogger] from the dependency container of [thisInject].
 */
class PhoneNumberCodeActivationFragmentSpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifier: ba.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IEventsLogger {

    override fun invoke(): IEventsLogger =
        k9.a_2.a(thisInject).g(IEventsLogger::class, qualifier, parameters)
}
