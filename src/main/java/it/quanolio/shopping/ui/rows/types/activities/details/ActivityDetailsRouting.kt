/*
 * Routing for the activity details screen that takes all of its behaviour from
 * ViperDetailsRouting, with android.app.Activity as its context.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class ActivityDetailsRouting :
    ViperDetailsRouting<Activity>(), ActivityDetailsContract.Routing
