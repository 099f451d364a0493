/*
 * UI state for the game screen, where htmlContent stays null until a started game supplies its
 * HTML.
 */
package it.quanolio.shopping.ui.rows.types.games.screen

data class GameScreenState(
    val htmlContent: String? = null,
    val baseUrl: String = "",
)
