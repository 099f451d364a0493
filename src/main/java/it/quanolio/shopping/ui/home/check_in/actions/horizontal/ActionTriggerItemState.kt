/*
 * Holds the display-ready texts and flags for one card in the horizontal actions list.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

data class ActionTriggerItemState(
    val titleText: String,
    val pointsText: String,
    val progressText: String,
    val showInfoButton: Boolean,
    val isCompleted: Boolean,
)
