/*
 * Describes an app bar button as either shown, with its icon and click action, or hidden.
 */
package it.quanolio.shopping.ui.composables.appbar

import androidx.compose.ui.graphics.vector.ImageVector

sealed interface AppBarButtonConfig {

    data class Shown(
        val icon: ImageVector,
        val clickListener: () -> Unit
    ) : AppBarButtonConfig

    object Hidden : AppBarButtonConfig
}
