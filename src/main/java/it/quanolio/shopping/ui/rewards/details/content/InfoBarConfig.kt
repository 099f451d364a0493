/*
 * Icon resource and text for the reward's info bar.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class InfoBarConfig(
        val iconRes: Int,
        val infoText: String
)
