/*
 * Contract for wiring a shop's find-shop button layout to a click callback.
 */
package it.quanolio.shopping.factory.strategies.shops

import android.widget.LinearLayout

import it.quanolio.shopping.sdk.models.Shop

interface ShopDetailsStrategy {
	fun setupFindShopButton(
		shop: Shop,
		linearLayout: LinearLayout,
		onClick: () -> Unit,
	)
}
