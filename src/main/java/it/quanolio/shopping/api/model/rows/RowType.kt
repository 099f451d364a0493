/*
 * Enumerates row kinds, each paired with a lowercase string name; REWARD and REWARDS use prize
 * names, and UNKNOWN has an empty name.
 */
package it.quanolio.shopping.api.model.rows

enum class RowType(val serializedName: String) {
    ACTIVITIES("activities"),
    ACTIVITY("activity"),
    POSTS("posts"),
    POST("post"),
    FILMS("films"),
    FILM("film"),
    REWARD("prize"),
    REWARDS("prizes"),
    REWARD_CATEGORY("prize_category"),
    COMPETITION("competition"),
    COMPETITIONS("competitions"),
    GAME("game"),
    GAMES("games"),
    UNKNOWN("");
}
