/*
 * Events the tier list view emits to its presenter through uiEvents.
 */
package it.quanolio.shopping.ui.tiers.list

sealed class TierListEvent {
    object ViewCreated : TierListEvent()
    object TryAgainClicked : TierListEvent()
    data class TierItemClicked(val tierId: Int) : TierListEvent()
}
