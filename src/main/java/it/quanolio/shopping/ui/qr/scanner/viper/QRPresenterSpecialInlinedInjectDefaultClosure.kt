/*
 * Supplies IMapActionTriggerToExpandableCardUseCase from Koin when invoked. The component,
 * qualifier and parameters are stored at construction, and the lookup waits until invoke runs, so
 * each call asks the chosen scope again.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [IMapActionTriggerToExpandableCardUseCase] from the component's own scope,
 * or from the root scope when the component has none.
 */
@OptIn(KoinInternalApi::class)
class QRPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<IMapActionTriggerToExpandableCardUseCase>(0), () -> IMapActionTriggerToExpandableCardUseCase {
    override fun invoke(): IMapActionTriggerToExpandableCardUseCase {
        // Scope components resolve from their own scope. Any other component falls back to the
        // root scope of its Koin instance, so definitions in a narrower scope are reachable only
        // in the first case.
        val scope = when (thisInject) {
            is KoinScopeComponent -> thisInject.scope
            else -> thisInject.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier asks for the unqualified definition, and parameters is handed to the
        // definition as given.
        return scope.get(
            IMapActionTriggerToExpandableCardUseCase::class,
            qualifier,
            parameters
        )
    }
}
