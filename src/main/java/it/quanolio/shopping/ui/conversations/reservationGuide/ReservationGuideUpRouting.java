package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.app.Activity;

import com.mateuszkoslacz.moviper.base.routing.a_2;

class ReservationGuideUpRouting extends a_2<Activity>
        implements ReservationGuideUpContract.Routing {

    public ReservationGuideUpRouting(){
        super();
    }
}
