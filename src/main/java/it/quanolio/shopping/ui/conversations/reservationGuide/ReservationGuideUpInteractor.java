/*
 * Interactor for the reservation guide whose attach and detach hooks are empty, so it loads no
 * data and holds no state.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;

class ReservationGuideUpInteractor
        implements ReservationGuideUpContract.Interactor, ViperRxInteractor {

    public ReservationGuideUpInteractor() {}

    @Override
    public void attach() {}

    @Override
    public void detach(boolean activityIsReallyFinishing) {}
}
