/*
 * Singleton mapping function that pulls the shop out of a follow-state update event, turning each
 * event into the shop it concerns.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.sdk.models.Shop
import kotlin.jvm.internal.Lambda

internal object ShopPresenterUpdateFollowStateShopEventClosure : Lambda<Shop>(1), (ShopEvent.UpdateShopFollowStateEvent) -> Shop {
    override fun invoke(event: ShopEvent.UpdateShopFollowStateEvent): Shop {
        return event.shop
    }
}
