/*
 * Events the tier view sends on uiEvents; only TierIdObtained carries data.
 */
package it.quanolio.shopping.ui.tiers.details

sealed class TierDetailsEvent {
    object BackArrowClicked : TierDetailsEvent()
    object InfoClicked : TierDetailsEvent()
    data class TierIdObtained(val id: Int) : TierDetailsEvent()
}
