/*
 * Wraps a Koin lookup as a function value, so a UserCreationHelper is resolved only when invoke is
 * called, using the stored qualifier and parameter definition, either of which may be null.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import android.content.ComponentCallbacks

import it.quanolio.shopping.util.login_helper.UserCreationHelper

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [UserCreationHelper] from the Koin container of [thisInject]
 */
class PhoneNumberRegistrationFragmentSpecialInlinedInjectDefaultClosure3(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserCreationHelper {
    /**
     * Each call repeats the lookup, and Koin's declaration for the type decides whether a shared
     * or a new instance comes back.
     */
    override fun invoke(): UserCreationHelper =
        thisInject.getKoin().get(UserCreationHelper::class, qualifier, parameters)
}
