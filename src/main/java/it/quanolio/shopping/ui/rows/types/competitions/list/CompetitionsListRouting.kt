/*
 * Starts the competition details activity from the list. It serializes all list items to JSON with
 * the injected Gson and passes that JSON to the activity's intent along with the clicked id and
 * the ordered ids.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.competitions.details.CompetitionDetailsActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompetitionsListRouting : BaseRxRouting<Activity>(), CompetitionsListContract.Routing, KoinComponent {
    override fun goToCompetitionDetails(id: Int, idsToLoad: IntArray, allItems: List<RowItem.Competition>) {
        // If no context is attached, the call does nothing.
        getRelatedContext()?.run {
            CompetitionDetailsActivity.createIntent(
                this,
                id,
                idsToLoad,
                gson.toJson(allItems, object : TypeToken<List<RowItem.Competition>>() {}.type)
            ).run(::startActivity)
        }
    }

    /**
     * The property is declared after the method but is resolved lazily, so it is ready by the time
     * the method runs.
     */
    private val gson: Gson by inject()
}
