/*
 * Serves reward details from a JSON string rather than by id. setData stores the string,
 * setupDataObjects parses it with an injected Gson into the shared dataObjectsList, and
 * getDataObject looks rewards up in that list. Opening and closing a reward are logged as events,
 * and the middle button is never shown.
 */
package it.quanolio.shopping.ui.rewards.details

import androidx.compose.runtime.internal.StabilityInferred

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

@StabilityInferred(parameters = 0)
class RewardDetailsInteractor : ViperDetailsInteractor<RowItem.Reward>(), RewardDetailsContract.Interactor,
    KoinComponent {

    /**
     * Reading this before setData has run throws UninitializedPropertyAccessException.
     */
    private lateinit var serializedItems: String

    private val gson: Gson by inject()

    /**
     * objectsIds is ignored and the whole list is parsed. Single.just parses at call time, so bad
     * JSON throws here rather than reaching subscribers, while dataObjectsList is set only on
     * subscription.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<RowItem.Reward>> =
        Single.just(gson.fromJson<List<RowItem.Reward>>(
            serializedItems,
            object : TypeToken<List<RowItem.Reward>>() {}.type
        )).doOnSuccess { dataObjectsList = it }

    /**
     * Yields null before the list is set or when no id matches; with duplicate ids the first one
     * wins.
     */
    override fun getDataObject(objectId: Int?): RowItem.Reward? =
        dataObjectsList?.firstOrNull { it.id == objectId }

    override fun logObjectDetailsClosed(currentObj: RowItem.Reward) =
        Events.stopSingle(currentObj)

    override fun logObjectDetailsOpened(newDataObj: RowItem.Reward) =
        Events.startSingle(newDataObj)

    override fun prefetchObject(objToPrefetch: RowItem.Reward) {
        objToPrefetch.thumbnail.urls?.mobile?.let {
            ImageHelper.preFetchImage(it)
        }
    }

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    override fun shouldShowMiddleButton(currentObj: RowItem.Reward): Boolean {
        return false
    }
}
