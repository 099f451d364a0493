/*
 * Wraps a Koin lookup of a CompositeDisposable as a no-argument function, with the qualifier and
 * parameters captured at construction.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the dependency from the component's scope when first needed
class ActionsModalPresenterSpecialInlinedInjectDefaultClosure2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CompositeDisposable {
    /**
     * A null qualifier selects the type's unqualified definition, and each call repeats the
     * lookup.
     */
    override fun invoke(): CompositeDisposable = thisInject.get(qualifier, parameters)
}
