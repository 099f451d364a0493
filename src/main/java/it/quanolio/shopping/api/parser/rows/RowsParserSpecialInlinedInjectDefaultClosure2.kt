/*
 * Wraps a Koin component, optional qualifier and parameter definition into a function that yields
 * the reward item parser on demand.
 */
package it.quanolio.shopping.api.parser.rows

import it.quanolio.shopping.api.parser.rows.items.reward.RewardItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the RewardItemParser dependency from Koin.
internal class RowsParserSpecialInlinedInjectDefaultClosure2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RewardItemParser {

    /**
     * Each invocation repeats the lookup, and Koin throws if nothing is bound.
     */
    override fun invoke(): RewardItemParser = thisInject.get(qualifier, parameters)
}
