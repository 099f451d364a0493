/*
 * Strategy that always shows the find-shop button; each tap logs a MAP shop-detail event, then
 * runs the caller's onClick.
 */
package it.quanolio.shopping.factory.strategies.shops

import android.widget.LinearLayout

import androidx.core.view.isVisible

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class MapsPeopleShopMap : ShopDetailsStrategy {
	override fun setupFindShopButton(
		shop: Shop,
		linearLayout: LinearLayout,
		onClick: () -> Unit,
	) {
		linearLayout.isVisible = true
		linearLayout.setOnClickListener {
			// The event is logged before the callback runs.
			Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.MAP)
			onClick.invoke()
		}
	}
}
