/*
 * Parcelable game result carried in GameOverActivity's intent. score and rewardCard may be null,
 * and gameId and gameName default to null.
 */
package it.quanolio.shopping.ui.rows.types.games.over

import android.os.Parcelable

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

import kotlinx.parcelize.Parcelize

@Parcelize
data class GameOverState(
    val score: String?,
    val title: String,
    val message: String,
    val confetti: Boolean,
    val playAgain: Boolean,
    val rewardCard: RowRewardCardConfig?,
    val gameId: Int? = null,
    val gameName: String? = null
) : Parcelable
