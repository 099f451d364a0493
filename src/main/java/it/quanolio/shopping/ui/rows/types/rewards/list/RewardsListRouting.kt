/*
 * Opens the reward details screen from the rewards list, passing the selected id, the ids to load
 * and every reward serialized to JSON with a Gson instance injected through Koin.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rewards.details.RewardDetailsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RewardsListRouting() :
    BaseRxRouting<Activity>(),
    RewardsListContract.Routing,
    KoinComponent {

    private val gson: Gson by inject()

    override fun goToRewardDetails(id: Int, idsToLoad: IntArray, allItems: List<RowItem.Reward>) {
        // With no related activity the call does nothing.
        val activity = getRelatedContext()
        activity?.startActivity(
            RewardDetailsActivity.createIntent(
                context = activity,
                selectedObjectId = id,
                idsToLoad = idsToLoad,
                allItemsSerialized = gson.toJson(
                    allItems,
                    object : TypeToken<List<RowItem.Reward>>() {}.type
                )
            )
        )
    }
}
