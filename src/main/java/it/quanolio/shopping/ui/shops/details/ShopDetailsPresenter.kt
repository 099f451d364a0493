/*
 * Binds the generic details presenter to shops, getting its interactor and routing from
 * ShopDetailsContract.Module instead of building them itself.
 */
package it.quanolio.shopping.ui.shops.details

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class ShopDetailsPresenter : ViperDetailsPresenter<Shop, ShopDetailsContract.View, ShopDetailsContract.Interactor, ShopDetailsContract.Routing>() {

	override fun createInteractor(): ShopDetailsContract.Interactor {
		return ShopDetailsContract.Module.interactor()
	}

	override fun createRouting(): ShopDetailsContract.Routing {
		return ShopDetailsContract.Module.routing()
	}
}
