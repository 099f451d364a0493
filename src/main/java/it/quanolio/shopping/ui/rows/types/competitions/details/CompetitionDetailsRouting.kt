/*
 * Routing for the competition details screen, with every behavior inherited from
 * ViperDetailsRouting over a plain Activity.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import android.app.Activity

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

public class CompetitionDetailsRouting :
    ViperDetailsRouting<Activity>(),
    CompetitionDetailsContract.Routing
