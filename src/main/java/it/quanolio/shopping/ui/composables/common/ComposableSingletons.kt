/*
 * Holds composable lambdas as shared object-level values, so callers reuse one instance each time:
 * a dark-grey forward arrow typed as AnimatedVisibility content, and a plain wrapper around
 * LoadingSpinner.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletons {
    //region ActionSlider
    val actionSliderArrow: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        Icon(Icons.Default.ArrowForward, "right arrow", tint = Color.DarkGray)
    }
    //endregion

    //region LoadingSpinner
    val loadingSpinner: @Composable (() -> Unit) = @Composable {
        LoadingSpinner()
    }
    //endregion
}
