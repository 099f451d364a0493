/*
 * Opens the tier details screen for the tapped tier, passing its id as the "tier_id" extra.
 */
package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.tiers.details.TierDetailsActivity

class TierListRouting : BaseRxRouting<Activity>(), TierListContract.Routing {

    override fun goToDetails(tierId: Int) {
        // When relatedContext is null, nothing is started.
        relatedContext?.let {
            val intent = Intent(it, TierDetailsActivity::class.java)
            intent.putExtra("tier_id", tierId)
            it.startActivity(intent)
        }
    }

}
