/*
 * Label, background drawable and enabled flag for the redeem slider; isExpanded defaults to false.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class RedeemSliderState(
        val text: String,
        @DrawableRes val backgroundRes: Int,
        val isEnabled: Boolean,
        val isExpanded: Boolean = false
)
