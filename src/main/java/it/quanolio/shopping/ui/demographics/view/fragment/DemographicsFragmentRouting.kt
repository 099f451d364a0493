/*
 * Routing for the demographics fragment, bound to an Activity; adds no members.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
class DemographicsFragmentRouting : BaseRxRouting<Activity>(), DemographicsFragmentContract.Routing
