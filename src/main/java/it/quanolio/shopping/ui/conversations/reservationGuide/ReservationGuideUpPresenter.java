package it.quanolio.shopping.ui.conversations.reservationGuide;

import androidx.annotation.NonNull;

import com.mateuszkoslacz.moviper.base.presenter.a_2;

public class ReservationGuideUpPresenter
        extends a_2<ReservationGuideUpContract.View, ReservationGuideUpContract.Interactor, ReservationGuideUpContract.Routing>
        implements ReservationGuideUpContract.Presenter, ReservationGuideUpContract.PresenterForInteractor {

    @NonNull
    @Override
    public ReservationGuideUpContract.Interactor createInteractor() {
        return new ReservationGuideUpInteractor();
    }
    @NonNull
    @Override
    public ReservationGuideUpContract.Routing createRouting() {
        return new ReservationGuideUpRouting();
    }
}
