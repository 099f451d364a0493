/*
 * Rewards routing that adds nothing beyond the base Activity routing.
 */
package it.quanolio.shopping.ui.rewards.viper

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
class RewardsRouting : BaseRxRouting<Activity>(), RewardsContract.Routing
