/*
 * Packages a deferred Koin resolution of the competition item parser as a no-argument function
 * over the captured component, qualifier and parameters.
 */
package it.quanolio.shopping.api.parser.rows

import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the CompetitionItemParser dependency from Koin.
class RowsParserSpecialInlinedInjectDefaultClosure3(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CompetitionItemParser {

    /**
     * Resolution happens per call; a missing definition makes Koin throw.
     */
    override fun invoke(): CompetitionItemParser = thisInject.get(qualifier, parameters)
}
