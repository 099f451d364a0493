/*
 * Builds a function that routes one row's JSON object to the RowsParser method for its row type,
 * with any type outside the six listed mapped to RowItem.Unknown.
 */
package it.quanolio.shopping.api.parser.rows

import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType

internal class RowsParserGetSingleRowItemClosure1x1(
    private val rowType: RowType,
    private val parser: RowsParser,
    private val withObject: JsonObject
) : (JsonObject) -> RowItem {

    // Picks the item parser matching the row type; the captured object is parsed, not the argument.
    override fun invoke(p1: JsonObject): RowItem = when (rowType) {
        // Parser exceptions propagate from here; passing this closure to parseRowItemSafe turns
        // them into a logged RowItem.Unknown.
        RowType.ACTIVITY -> parser.parseActivity(withObject)
        RowType.FILM -> parser.parseFilmItem(withObject)
        RowType.REWARD -> parser.parseReward(withObject)
        RowType.POST -> parser.parsePost(withObject)
        RowType.COMPETITION -> parser.parseCompetition(withObject)
        RowType.GAME -> parser.parseGame(withObject)
        else -> RowItem.Unknown
    }
}
