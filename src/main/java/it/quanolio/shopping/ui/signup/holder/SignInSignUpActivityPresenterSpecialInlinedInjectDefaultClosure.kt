/*
 * Resolves an ISignInSignUpManager from Koin on demand, as the default initializer for an injected
 * dependency. It captures the component, an optional qualifier and an optional parameter source,
 * and runs the scope lookup again on every invoke.
 */
package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.ui.signup.ISignInSignUpManager

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
/**
 * The opt-in covers reading the scope registry, which Koin marks as internal API.
 */
@OptIn(KoinInternalApi::class)
class SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val param: (() -> (Nothing))?
) : (() -> (ISignInSignUpManager)) {
    override fun invoke(): ISignInSignUpManager {
        // Resolves from the component's own scope when it has one, else from the root scope
        return if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(ISignInSignUpManager::class, qualifier, param)
    }
}
