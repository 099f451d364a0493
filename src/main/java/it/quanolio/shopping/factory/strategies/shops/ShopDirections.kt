/*
 * Strategy that shows the find-shop button only when the shop has usable directions; a tap logs a
 * DIRECTIONS event and opens the immersive map screen.
 */
package it.quanolio.shopping.factory.strategies.shops

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import androidx.core.view.isVisible

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.shops.ShopMapImmersiveActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

class ShopDirections : ShopDetailsStrategy {
	override fun setupFindShopButton(
		shop: Shop,
		linearLayout: LinearLayout,
		onClick: () -> Unit,
	) {
		// The button is hidden when directions is null or its mobile URL is empty, and the method
		// returns before any listener is attached.
		if (shop.directions == null || shop.directions?.urls?.mobile?.isEmpty() == true) {
			linearLayout.isVisible = false
			return
		}

		linearLayout.isVisible = true
		linearLayout.setOnClickListener {
			Events.clickedShopDetail(shop, AnalyticsEvent.DetailEnum.DIRECTIONS)

			val context: Context = linearLayout.context
			val intent =
				Intent(context, ShopMapImmersiveActivity::class.java).apply {
					// The screen receives the original URL under key "url", which may be null even
					// though the mobile URL passed the check.
					putExtra("url", shop.directions?.urls?.original)
				}
			context.startActivity(intent)
		}
	}
}
