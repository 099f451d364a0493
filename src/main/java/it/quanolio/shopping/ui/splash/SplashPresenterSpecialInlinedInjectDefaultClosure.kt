/*
 * Looks up an IUpdateSentryScopeUseCase from Koin on each call, using the given qualifier and
 * parameters. It uses the component's own scope when the component is a KoinScopeComponent, and
 * the Koin root scope otherwise.
 */
package it.quanolio.shopping.ui.splash

import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class SplashPresenterSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? by {
    val scope = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }
    scope.get(IUpdateSentryScopeUseCase::class, qualifier, parameters)
}
