/*
 * Performs the same on-demand Koin lookup as the manager initializer, but for IQuanolioApi, with
 * the component, qualifier and parameter source captured at construction.
 */
package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.api.quanolio.IQuanolioApi

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
@OptIn(KoinInternalApi::class)
class SignInSignUpActivityPresenterSpecialInlinedInjectDefaultClosure2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val param: (() -> (Nothing))?
) : (() -> (IQuanolioApi)) {
    override fun invoke(): IQuanolioApi {
        // Resolves from the component's own scope when it has one, else from the root scope
        return if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            // The root scope is reached through the scope registry, hence the internal-API opt-in
            // on the class.
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(IQuanolioApi::class, qualifier, param)
    }

}
