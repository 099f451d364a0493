package it.quanolio.shopping.ui.rows.types.activities.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.a_2
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.activities.details.ActivityDetailsActivity
import t9.KoinComponent
import t9.inject

class ActivitiesListRouting : a_2<Activity>(), ActivitiesListContract.Routing, KoinComponent {
    private val gson: Gson by inject()

    override fun goToActivityDetails(position: Int, idsToLoad: IntArray, allItems: List<RowItem.Activity>) {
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
