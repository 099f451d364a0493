package it.quanolio.shopping.ui.rewards.viper

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2

class RewardsRouting : a_2<Activity>(), RewardsContract.Routing
