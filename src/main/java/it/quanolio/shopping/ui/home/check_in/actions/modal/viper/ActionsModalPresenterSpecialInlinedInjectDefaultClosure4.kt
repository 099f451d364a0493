/*
 * Wraps a Koin lookup of the action-trigger-to-expandable-card use case as a no-argument function,
 * keeping qualifier and parameters for the call.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the dependency from the component's scope when first needed
class ActionsModalPresenterSpecialInlinedInjectDefaultClosure4(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IMapActionTriggerToExpandableCardUseCase {
    /**
     * Null parameters mean nothing is passed to the definition, and the same stored values are
     * reused on every call.
     */
    override fun invoke(): IMapActionTriggerToExpandableCardUseCase = thisInject.get(qualifier, parameters)
}
