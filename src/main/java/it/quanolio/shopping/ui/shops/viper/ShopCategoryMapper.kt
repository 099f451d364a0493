/*
 * Turns shop categories into adapter items. Each CategoryItem gets ShopItem children for its
 * active shops, and all children of a category share one logo flag, so either every shop in it
 * shows a logo or none does.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.models.activeShops
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.ShopItem

class ShopCategoryMapper(private val shopSubscriptionsManager: IShopSubscriptionsManager) {
	operator fun invoke(categories: List<ShopCategory>):List<CategoryItem>{
		return categories.map {
			CategoryItem(it, shopSubscriptionsManager).apply {
				subItems = it.activeShops.toShopItems(this, showLogo(it))
			}

		}
	}

	private fun List<Shop>.toShopItems(categoryItem: CategoryItem, withLogo: Boolean) = map { ShopItem(it, categoryItem, withLogo) }

	/**
	 * Null shops, logos or thumbnails count as no logo. For example, thumbnails "" and "a.png"
	 * give true, and a category with no active shops gives false.
	 */
	private fun showLogo(category: ShopCategory): Boolean {
		return category.activeShops.filter {
			it?.logo?.urls?.thumbnail?.isNotEmpty() ?: false
		}.isNotEmpty()
	}

}
