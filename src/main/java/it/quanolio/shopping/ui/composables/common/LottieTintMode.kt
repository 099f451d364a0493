/*
 * Describes how an animation is recolored: per groups of named layers, each group with its own
 * color, or all of it in one color.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.graphics.Color

sealed interface LottieTintMode {

    data class Layers(
        val layersColorTints: List<LayersColorTint>
    ) : LottieTintMode

    data class LayersColorTint(
        val tintColor: Color,
        val layerNames: List<String>,
    )

    data class Everything(
        val tintColor: Color,
    ) : LottieTintMode
}
