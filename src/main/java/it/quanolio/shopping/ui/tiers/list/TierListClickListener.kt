/*
 * Callback through which a tier row reports the id of the tapped tier.
 */
package it.quanolio.shopping.ui.tiers.list

interface TierListClickListener {
    fun onTierItemCLicked(tierId: Int)
}
