/*
 * Declares the moviper contract for the reservation guide: the view, presenter,
 * presenter-for-interactor, interactor and routing roles that the activity, presenter, interactor
 * and routing classes of this package implement. Most members repeat lifecycle methods of the
 * library interfaces with @Override.
 */
package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpView;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import com.mateuszkoslacz.moviper.iface.presenter.interactor.ViperPresenterForInteractor;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ViperView;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

interface ReservationGuideUpContract {

    interface View extends ViperView {

        Bundle getArgs();

        @NonNull
        @Override
        Context getContext();
    }

    /**
     * attachView and detachView bracket the period in which the presenter may use its View.
     */
    interface Presenter extends ViperPresenter<View> {
        @Override
        void attachView(View mvpView);

        @Override
        void detachView(boolean retainInstance);

        @Override
        String getName();

    }

    interface PresenterForInteractor extends ViperPresenterForInteractor {

        @NonNull
        @Override
        ViperRxInteractor createInteractor();

        @NonNull
        ViperRxInteractor getInteractor();

    }

    interface Interactor extends ViperRxInteractor {

        @Override
        public abstract void attach();

        @Override
        public abstract void detach(boolean activityIsReallyFinishing);

    }

    /**
     * Typed to Activity to match the BaseRxRouting<Activity> that ReservationGuideUpRouting
     * extends. getRelatedContext is nullable because a context may not be attached, which
     * isContextAttached reports.
     */
    interface Routing extends ViperRxRouting<Activity> {
        @Override
        void attach(ContextHolder viewHost);

        @Override
        void detach(boolean activityIsReallyFinishing);

        boolean isContextAttached();

        @Nullable
        Context getRelatedContext();
    }


}
