/*
 * Card content: optional banner text and whether a redemption is active.
 */
package it.quanolio.shopping.ui.redemption.card

data class ActiveRedemptionCardState(
    val text: String? = null,
    val isActive: Boolean
)
