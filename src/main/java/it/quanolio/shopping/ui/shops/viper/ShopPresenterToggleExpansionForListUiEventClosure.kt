/*
 * Singleton function that reduces a toggle-expansion event to its flag saying whether items are
 * expanded.
 */
package it.quanolio.shopping.ui.shops.viper

import kotlin.jvm.internal.Lambda

internal object ShopPresenterToggleExpansionForListUiEventClosure : Lambda<Boolean>(1), (ShopEvent.ToggleExpansionForList) -> Boolean {
    override fun invoke(list: ShopEvent.ToggleExpansionForList): Boolean {
        return list.hasExpandedItems
    }
}
