package it.quanolio.shopping.ui.conversations.reservationGuide;

import interactor.InteractorLifecycle;

class ReservationGuideUpInteractor
        implements ReservationGuideUpContract.Interactor, InteractorLifecycle {

    public ReservationGuideUpInteractor() {}

    @Override
    public void attach() {}

    @Override
    public void detach(boolean activityIsReallyFinishing) {}
}
