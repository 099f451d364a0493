package it.quanolio.shopping.ui.conversations.reservationGuide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpView;

import interactor.InteractorBase;
import interactor.InteractorLifecycle;
import presenter.PresenterBase;
import presenterforinteractor.PresenterForInteractorBase;
import routing.Router;
import mvpview.BaseView;
import mvpview.ViewHost;

interface ReservationGuideUpContract {

    interface View extends BaseView {

        Bundle getArgs();

        @NonNull
        @Override
        Context getContext();
    }

    interface Presenter extends PresenterBase {
        @Override
        void attachView(MvpView mvpView);

        @Override
        void detachView(boolean retainInstance);

        @Override
        String getName();

    }

    interface PresenterForInteractor extends PresenterForInteractorBase {

        @NonNull
        @Override
        InteractorBase createInteractor();

        @NonNull
        InteractorBase getInteractor();

    }

    interface Interactor extends InteractorLifecycle {

        @Override
        public abstract void attach();

        @Override
        public abstract void detach(boolean activityIsReallyFinishing);

    }

    interface Routing extends Router<Activity> {
        @Override
        void attach(ViewHost viewHost);

        @Override
        void detach(boolean activityIsReallyFinishing);

        boolean isContextAttached();

        @Nullable
        Context getRelatedContext();
    }


}
