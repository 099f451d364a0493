/*
 * Supplier that resolves an IGetStringUseCase from the stored Koin component on every call. It
 * uses the stored qualifier and parameter definition, either of which may be null.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RowsPresenterSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IGetStringUseCase {
    override fun invoke(): IGetStringUseCase = thisInject.get(qualifier, parameters)
}
