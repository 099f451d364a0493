/*
 * Common shape of a row card: identity, texts, an image and its aspect ratio.
 */
package it.quanolio.shopping.ui.composables.common

interface RowItemCardConfig {
    val id: Int
    val title: String
    val subtitle: String?
    val imageUrl: String
    val imageRatio: Float
}
