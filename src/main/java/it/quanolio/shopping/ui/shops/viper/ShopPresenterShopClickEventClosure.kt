/*
 * Singleton mapping function that pulls the shop out of a shop click event, so clicks become
 * shops.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.sdk.models.Shop
import kotlin.jvm.internal.Lambda

internal object ShopPresenterShopClickEventClosure : Lambda<Shop>(1), (ShopEvent.ShopClickUiEvent) -> Shop {
    override fun invoke(event: ShopEvent.ShopClickUiEvent): Shop {
        return event.shop
    }
}
