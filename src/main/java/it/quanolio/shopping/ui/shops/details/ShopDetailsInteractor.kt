/*
 * Supplies shop data to a details screen. setupDataObjects picks the active shops whose ids are in
 * the given array and stores them in dataObjectsList, which getDataObject then searches, so it
 * only finds shops after that Single succeeds. The open and close hooks start and stop an
 * analytics event for a shop, and prefetchObject warms shop images.
 */
package it.quanolio.shopping.ui.shops.details

import io.reactivex.Single
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopDetailsInteractor : ViperDetailsInteractor<Shop>(), ShopDetailsContract.Interactor, KoinComponent {

	private val shopFacade: IShopFacade by inject()

	override fun setupDataObjects(objectsIds: IntArray): Single<List<Shop>> {
		// The facade is queried and filtered as soon as this method is called, not on
		// subscription. The result keeps the facade's order, not the order of objectsIds, and ids
		// of inactive shops are dropped.
		return Single.just(shopFacade.getAllActiveShops().filter { objectsIds.contains(it.id) }).doOnSuccess {
			dataObjectsList = it
		}
	}

	override fun getDataObject(objectId: Int?): Shop? {
		dataObjectsList?.let {
			return it.firstOrNull { it.id == objectId }
		}
		return null
	}

	override fun logObjectDetailsClosed(currentObj: Shop) {
		Events.stopSingle(currentObj)
	}

	override fun logObjectDetailsOpened(newDataObj: Shop) {
		Events.startSingle(newDataObj)
	}

	override fun prefetchObject(objToPrefetch: Shop) {
		// Only the logo thumbnail and the mobile image are prefetched, and any that are null are
		// skipped.
		objToPrefetch.logo?.urls?.thumbnail?.let {
			ImageHelper.preFetchImage(it)
		}
		objToPrefetch.image?.urls?.mobile?.let {
			ImageHelper.preFetchImage(it)
		}
	}

	override fun shouldShowMiddleButton(currentObj: Shop): Boolean {
		return false
	}
}
