/*
 * Supplies the details pager with its activity list. It deserializes a string given through
 * setData with the injected Gson, then caches the result in dataObjectsList for lookups by id. It
 * also logs open and close events for each item and prefetches thumbnails for upcoming pages.
 * setData has to run before setupDataObjects.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class ActivityDetailsInteractor :
    ViperDetailsInteractor<RowItem.Activity>(), ActivityDetailsContract.Interactor, KoinComponent {
  /**
   * This is lateinit, so reading it before setData throws UninitializedPropertyAccessException.
   */
  private lateinit var serializedItems: String
  private val gson: Gson by inject()

  override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Activity>> {
    // The items come pre-serialized from the caller, the ids are not needed here
    val deserializedItems =
        gson.fromJson<List<RowItem.Activity>>(
            serializedItems,
            object : TypeToken<List<RowItem.Activity?>?>() {}.type)
    // The list is stored as a side effect only when the Single emits, so getDataObject sees it
    // only after subscription.
    return Single.just<List<RowItem.Activity>>(deserializedItems).doOnSuccess {
      dataObjectsList = it
    }
  }

  override fun shouldShowMiddleButton(currentObj: RowItem.Activity): Boolean {
    return false
  }

  override fun logObjectDetailsClosed(currentObj: RowItem.Activity) {
    Events.stopSingle(currentObj)
  }

  override fun logObjectDetailsOpened(newDataObj: RowItem.Activity) {
    Events.startSingle(newDataObj)
  }

  override fun prefetchObject(objToPrefetch: RowItem.Activity) {
    ImageHelper.preFetchImage(objToPrefetch.thumbnail.urls?.mobile)
  }

  /**
   * Linear search for the first item whose id equals the argument. For example, with ids [3, 7]
   * and argument 7 it returns the second item. A null argument, an unset list or no match all give
   * null.
   */
  override fun getDataObject(integer: Int?): RowItem.Activity? {
    return if (dataObjectsList == null)
        null
    else
        dataObjectsList!!.firstOrNull {
          integer != null && it.id == integer
        }
  }

  override fun setData(serializedItems: String) {
    this.serializedItems = serializedItems
  }
}
