package it.quanolio.shopping.ui.more.settings.update.data

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2

class DataSharingRouting : a_2<Activity>(), DataSharingContract.Routing
