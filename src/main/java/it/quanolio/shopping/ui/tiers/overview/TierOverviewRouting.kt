package it.quanolio.shopping.ui.tiers.overview

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRouting

class TierOverviewRouting : BaseRouting<Activity>(), TierOverviewContract.Routing {

}
