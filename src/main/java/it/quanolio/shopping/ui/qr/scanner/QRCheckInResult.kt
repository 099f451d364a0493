/*
 * Models the outcomes of a QR check-in as a sealed hierarchy, so a Kotlin `when` over a result is
 * exhaustive without an else branch. The success cases carry a title, a message, points, an
 * optional region and an optional reward card. The progress case carries an action name, a goal
 * and a pair of progress counts.
 */
package it.quanolio.shopping.ui.qr.scanner

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig

/**
 * Region and card fields are nullable in every case that has them, so consumers must handle a
 * result without a region or a card.
 */
sealed class QRCheckInResult {

    /**
     * Represents a successful SingleAction check-in.
     */
    data class SingleSuccess(
        val title: String,
        val message: String,
        val points: Int,
        val regionId: Int?,
        val regionName: String?,
        val reward: RowRewardCardConfig?,
    ) : QRCheckInResult()

    /**
     * Represents an incremental MultiAction check-in (Progress).
     */
    data class MultiProgress(
        val actionName: String,
        val goal: Int,
        val progressFrom: Int,
        val progressTo: Int,
        val actionCard: CardConfig?,
    ) : QRCheckInResult()

    /**
     * Represents a successful MultiAction check-in.
     */
    data class MultiSuccess(
        val title: String,
        val message: String,
        val points: Int,
        val regionId: Int?,
        val regionName: String?,
        val rewardCardConfig: RowRewardCardConfig?,
    ) : QRCheckInResult()

    /**
     * Represents a failed check-in.
     */
    data class Error(val message: String) : QRCheckInResult()
}
