/*
 * Closed set of tier overview UI events; the get-points button click is its only case.
 */
package it.quanolio.shopping.ui.tiers.overview

sealed class TierOverviewEvent {
    object GetPointsButtonClicked : TierOverviewEvent()
}
