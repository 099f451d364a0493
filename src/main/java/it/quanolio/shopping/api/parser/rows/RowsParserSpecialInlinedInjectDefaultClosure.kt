/*
 * Defers a Koin lookup of the item parser behind a no-argument function, capturing the component,
 * qualifier and parameters.
 */
package it.quanolio.shopping.api.parser.rows

import it.quanolio.shopping.api.parser.rows.items.post.PostItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the PostItemParser dependency from Koin.
internal class RowsParserSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PostItemParser {

    /**
     * Looks up again on every call; Koin's get throws when no matching definition exists.
     */
    override fun invoke(): PostItemParser = thisInject.get(qualifier, parameters)
}
