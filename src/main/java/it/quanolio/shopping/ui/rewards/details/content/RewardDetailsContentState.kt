/*
 * Holds, as one immutable value, everything needed to render a reward's detail content. The info
 * bar, warning and detail text are nullable, so each of them may be absent.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.sdk.models.Media

data class RewardDetailsContentState(
    val image: Media,
    val showExclusiveLabel: Boolean,
    val nameText: String,
    val costState: CostState,
    val infoBarConfig: InfoBarConfig?,
    val descriptionText: String,
    val warningText: String?,
    val detailText: String?,
    val swipeButtonState: RedeemSliderState,
)
