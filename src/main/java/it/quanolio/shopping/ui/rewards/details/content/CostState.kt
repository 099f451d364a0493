/*
 * Display values for a reward's cost: text, color resource, alpha, and whether points are enabled,
 * which defaults to true.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CostState(
        val text: String,
        @ColorRes val costTextColorRes: Int,
        val costTextAlpha: Float,
        val isPointsEnabled: Boolean = true
)
