/*
 * Presenter that the activity creates through createPresenter. It adds no logic of its own and
 * only supplies the interactor and routing instances that BaseRxPresenter asks for through its two
 * factory methods.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import androidx.annotation.NonNull;

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter;

public class ReservationGuideUpPresenter
        extends BaseRxPresenter<ReservationGuideUpContract.View, ReservationGuideUpContract.Interactor, ReservationGuideUpContract.Routing>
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
