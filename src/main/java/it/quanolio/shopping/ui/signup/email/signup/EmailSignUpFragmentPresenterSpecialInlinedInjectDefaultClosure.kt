/*
 * Resolves an ISignInSignUpManager through Koin each time it is invoked, for a component that may
 * or may not carry its own scope. The qualifier and parameters are fixed when the object is built
 * and go unchanged into every lookup, so repeated calls ask the chosen scope for the same
 * definition.
 */
package it.quanolio.shopping.ui.signup.email.signup

import it.quanolio.shopping.ui.signup.ISignInSignUpManager
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

/**
 * The opt-in is needed because reading scopeRegistry from the Koin instance uses Koin's internal
 * API.
 */
@OptIn(KoinInternalApi::class)
class EmailSignUpFragmentPresenterSpecialInlinedInjectDefaultClosure(
        private val thisInject: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : Lambda<ISignInSignUpManager>(0),
        Function0<ISignInSignUpManager> {
    // Resolves from the component's own scope when it has one, otherwise from the root scope
    override fun invoke(): ISignInSignUpManager =
            (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
                    .get(ISignInSignUpManager::class, qualifier, parameters)
}
