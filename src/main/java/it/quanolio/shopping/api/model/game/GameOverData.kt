/*
 * Holds the result shown when a game ends: optional score and reward, texts, and flags for
 * confetti and replay.
 */
package it.quanolio.shopping.api.model.game

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.api.model.rows.RowItem

data class GameOverData(
    val score: String?,
    val title: String,
    val message: String,
    val confetti: Boolean,
    @SerializedName("play_again")
    val playAgain: Boolean,
    val reward: RowItem.Reward?
)
