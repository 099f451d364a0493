/*
 * Immutable snapshot that handleContentState fully redraws on each emission; only costText may be
 * null.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.sdk.models.Media
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState

data class CompetitionDetailsContentState(
    val image: Media,
    val titleText: String,
    val expiresText: String,
    val costText: String?,
    val descriptionText: String,
    val actionButtonState: ActionButtonState,
)
