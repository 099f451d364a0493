/*
 * Resolves an IGetStringUseCase from Koin on request, passing the stored qualifier and parameters
 * through unchanged.
 */
package it.quanolio.shopping.ui.search

import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the read of scopeRegistry, which Koin marks as internal API.
 */
@OptIn(KoinInternalApi::class)
class SearchPresenterSpecialInlinedInjectDefaultClosure(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IGetStringUseCase {

    override fun invoke(): IGetStringUseCase {
        val component = koinComponent
        // Scoped components resolve from their own scope, all others from the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Koin throws here if the chosen scope has no definition for this type and qualifier.
        return scope.get(IGetStringUseCase::class, qualifier, parameters)
    }
}
