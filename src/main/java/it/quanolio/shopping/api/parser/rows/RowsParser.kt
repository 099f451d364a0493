/*
 * Turns one row's JSON object into a `Row` and never throws. `invoke` wraps `parseRow` so that any
 * exception is logged through Timber and becomes null. `parseRow` reads the fields every row has
 * and then branches on the row type: singular types build `Row.Single` from `item`, and plural
 * types build `Row.List` from `items`. Item parsing goes to the injected per-type parsers, or to
 * Gson for films, through the public `parse*` methods. `parseListItems` picks one of those methods
 * by row type. All dependencies are Koin lazy delegates, so they are resolved on first use.
 */
package it.quanolio.shopping.api.parser.rows

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.parser.rows.items.activity.ActivityItemParser
import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionItemParser
import it.quanolio.shopping.api.parser.rows.items.game.GameItemParser
import it.quanolio.shopping.api.parser.rows.items.post.PostItemParser
import it.quanolio.shopping.api.parser.rows.items.reward.RewardItemParser
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Parses the rows of the home and rewards tabs. The type of a row's items follows its `row_type`; items that
 * cannot be parsed are left out of list rows and become [RowItem.Unknown] in single rows.
 */
class RowsParser : KoinComponent {

    /**
     * Each of these is resolved from Koin the first time it is read, not at construction.
     */
    private val postItemParser: PostItemParser by inject()
    private val rewardItemParser: RewardItemParser by inject()
    private val competitionItemParser: CompetitionItemParser by inject()
    private val activityItemParser: ActivityItemParser by inject()
    private val gameItemParser: GameItemParser by inject()
    private val gson: Gson by inject()

    /** Returns the row held by [json], or null when it cannot be parsed. */
    operator fun invoke(json: JsonObject): Row? = try {
        parseRow(json)
    } catch (ex: Exception) {
        Timber.e(ex)
        null
    }

    private fun parseRow(json: JsonObject): Row {
        val rowTypeName = json.getSafeString("row_type")
        // A missing or unrecognised `row_type` gives `Row.Unknown`, not null. `UNKNOWN` is skipped
        // so that its own serialized name can never select it.
        val rowType = RowType.values().firstOrNull { it != RowType.UNKNOWN && it.serializedName == rowTypeName }
            ?: return Row.Unknown

        // `id` is the one required field. If it is missing or not numeric, this line throws, and
        // `invoke` then returns null for the whole row.
        val id = json["id"].asInt
        val title = json.getSafeString("title")
        val seeAllUrl = json.getSafeString("see_all")
        // A missing `ratio` or a JSON null gives 0; a non-numeric value throws and drops the row.
        val ratio = json.get("ratio")?.takeIf { !it.isJsonNull }?.asFloat ?: 0F
        val seeAllExtra = json.getSafeString("see_all_extra")

        return when (rowType) {
            RowType.ACTIVITY, RowType.FILM, RowType.REWARD, RowType.POST, RowType.COMPETITION, RowType.GAME -> {
                // If `item` is absent or not an object, or the parse yields null, `item` falls
                // back to `RowItem.Unknown`.
                val itemObject = json.get("item")?.takeIf { it.isJsonObject }?.asJsonObject
                Row.Single(
                    id = id,
                    rowType = rowType,
                    title = title,
                    seeAllUrl = seeAllUrl,
                    ratio = ratio,
                    seeAllExtra = seeAllExtra,
                    item = itemObject?.parseRowItemSafe(RowsParserGetSingleRowItemClosure1x1(rowType, this, itemObject))
                        ?: RowItem.Unknown
                )
            }
            // Only list rows read `description` and `show_follow_more_shops`; the latter defaults
            // to false.
            RowType.ACTIVITIES, RowType.POSTS, RowType.FILMS, RowType.REWARDS, RowType.REWARD_CATEGORY,
            RowType.COMPETITIONS, RowType.GAMES -> Row.List(
                id = id,
                rowType = rowType,
                title = title,
                seeAllUrl = seeAllUrl,
                ratio = ratio,
                seeAllExtra = seeAllExtra,
                items = parseListItems(rowType, json),
                description = json.getSafeString("description"),
                showFollowMoreShops = json.getSafeBoolean("show_follow_more_shops", false)
            )
            // Keeps the `when` exhaustive; the lookup above has already returned for `UNKNOWN`.
            RowType.UNKNOWN -> Row.Unknown
        }
    }

    /**
     * A non-list type or a missing or non-array `items` gives an empty list. Non-object elements
     * are skipped, and results equal to `RowItem.Unknown` are dropped. For example, `[{...}, 5]`
     * yields at most one item.
     */
    private fun parseListItems(rowType: RowType, json: JsonObject): MutableList<RowItem> {
        val parsingMethod: (JsonObject) -> RowItem = when (rowType) {
            RowType.ACTIVITIES -> ::parseActivity
            RowType.POSTS -> ::parsePost
            RowType.FILMS -> ::parseFilmItem
            // Reward category rows reuse the reward item parser.
            RowType.REWARDS, RowType.REWARD_CATEGORY -> ::parseReward
            RowType.COMPETITIONS -> ::parseCompetition
            RowType.GAMES -> ::parseGame
            else -> return mutableListOf()
        }
        val items = json.get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: return mutableListOf()
        return items
            .filter { it.isJsonObject }
            .map { it.asJsonObject.parseRowItemSafe(parsingMethod) }
            .filter { it != RowItem.Unknown }
            .toMutableList()
    }

    fun parseActivity(json: JsonObject): RowItem = activityItemParser(json)

    /**
     * Films have no dedicated parser; Gson maps the object straight onto `RowItem.Film`.
     */
    fun parseFilmItem(json: JsonObject): RowItem = gson.fromJson(json, RowItem.Film::class.java)

    fun parseReward(json: JsonObject): RowItem = rewardItemParser(json)

    fun parsePost(json: JsonObject): RowItem = postItemParser(json)

    fun parseCompetition(json: JsonObject): RowItem = competitionItemParser(json)

    fun parseGame(json: JsonObject): RowItem = gameItemParser(json)
}
