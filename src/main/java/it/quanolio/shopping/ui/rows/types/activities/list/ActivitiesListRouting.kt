/*
 * Starts the activity details screen from the activities list, passing the given position, the ids
 * to load and all list items serialized to JSON by an injected Gson instance.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
class ActivitiesListRouting : BaseRxRouting<Activity>(), ActivitiesListContract.Routing, KoinComponent {
    private val gson: Gson by inject()

    override fun goToActivityDetails(position: Int, idsToLoad: IntArray, allItems: List<RowItem.Activity>) {
        // If relatedContext is null, nothing is started and the call simply returns.
        relatedContext?.let {
            it.startActivity(
                    ActivityDetailsActivity.createIntent(
                            it,
                            position,
                            idsToLoad,
                            gson.toJson(allItems, object : TypeToken<List<RowItem.Activity>>() {}.type)
                    )
            )
        }
    }
}
