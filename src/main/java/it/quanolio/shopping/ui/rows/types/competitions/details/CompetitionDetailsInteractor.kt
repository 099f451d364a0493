/*
 * Turns a JSON string of competitions into the list the details screen pages through. setData
 * stores the string, setupDataObjects parses it with an injected Gson and caches the result, and
 * getDataObject finds items by id in that cache. It also logs an open or close event for each item
 * and prefetches its mobile thumbnail.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.sdk.models.Urls
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

public class CompetitionDetailsInteractor :
    ViperDetailsInteractor<RowItem.Competition>(),
    CompetitionDetailsContract.Interactor,
    KoinComponent {

    private val gson: Gson by inject()
    /**
     * Only setData assigns this, and reading it earlier throws, so setupDataObjects depends on
     * setData having run first.
     */
    private lateinit var serializedItems: String

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    override fun shouldShowMiddleButton(currentObj: RowItem.Competition): Boolean = false

    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Competition>> {
        // The anonymous TypeToken subclass keeps the generic List<RowItem.Competition> type at
        // runtime, so Gson builds Competition objects instead of untyped maps.
        val deserializedItems: List<RowItem.Competition> = gson
            .fromJson(serializedItems, object : TypeToken<List<RowItem.Competition>>() {}.type)

        return Single.just(deserializedItems)
            .doOnSuccess { dataObjectsList = it }
    }

    override fun getDataObject(id: Int?): RowItem.Competition? =
        dataObjectsList?.firstOrNull { it.id == id }

    override fun logObjectDetailsClosed(currentObj: RowItem.Competition) {
        Events.stopSingle(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: RowItem.Competition) {
        Events.startSingle(newDataObj)
    }

    override fun prefetchObject(objToPrefetch: RowItem.Competition) {
        val urls: Urls? = objToPrefetch.thumbnail.urls
        ImageHelper.preFetchImage(urls?.mobile)
    }
}
