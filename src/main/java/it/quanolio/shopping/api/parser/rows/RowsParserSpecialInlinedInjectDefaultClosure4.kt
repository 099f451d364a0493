/*
 * Turns the captured Koin component, qualifier and parameters into a function that fetches the
 * activity item parser whenever it is called.
 */
package it.quanolio.shopping.api.parser.rows

import it.quanolio.shopping.api.parser.rows.items.activity.ActivityItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the ActivityItemParser dependency from Koin.
class RowsParserSpecialInlinedInjectDefaultClosure4(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ActivityItemParser {

    /**
     * No result is cached here; Koin throws if no definition matches.
     */
    override fun invoke(): ActivityItemParser = thisInject.get(qualifier, parameters)
}
