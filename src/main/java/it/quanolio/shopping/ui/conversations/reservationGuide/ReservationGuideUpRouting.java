/*
 * Routing for the reservation guide with no navigation of its own; its behaviour all comes from
 * BaseRxRouting.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.app.Activity;

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting;

class ReservationGuideUpRouting extends BaseRxRouting<Activity>
        implements ReservationGuideUpContract.Routing {

    public ReservationGuideUpRouting(){
        super();
    }
}
