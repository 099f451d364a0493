/*
 * Holds what Koin needs to fetch the game item parser and performs that lookup only when the
 * function is invoked.
 */
package it.quanolio.shopping.api.parser.rows

import it.quanolio.shopping.api.parser.rows.items.game.GameItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the GameItemParser dependency from Koin.
internal class RowsParserSpecialInlinedInjectDefaultClosure5(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GameItemParser {

    /**
     * Every call queries Koin afresh and throws if the type is unbound.
     */
    override fun invoke(): GameItemParser = thisInject.get(qualifier, parameters)
}
