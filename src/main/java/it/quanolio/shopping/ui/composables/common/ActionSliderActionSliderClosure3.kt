/*
 * Returns the same threshold for every pair of anchors: FractionalThreshold(1f) means a swipe
 * settles on the target only after covering the full distance.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object ActionSliderActionSliderClosure3 : (SwipeAnchors, SwipeAnchors) -> ThresholdConfig {
    override fun invoke(from: SwipeAnchors, to: SwipeAnchors): ThresholdConfig = FractionalThreshold(1f)
}
