/*
 * Defers fetching the Gson instance from Koin until this no-argument function runs, using the
 * captured qualifier and parameters.
 */
package it.quanolio.shopping.api.parser.rows

import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the Gson dependency from Koin.
class RowsParserSpecialInlinedInjectDefaultClosure6(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Gson {

    /**
     * The lookup repeats on each call and throws when no definition exists.
     */
    override fun invoke(): Gson = thisInject.get(qualifier, parameters)
}
