/*
 * Routing for the data-sharing screen; adds nothing beyond BaseRxRouting.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
class DataSharingRouting : BaseRxRouting<Activity>(), DataSharingContract.Routing
