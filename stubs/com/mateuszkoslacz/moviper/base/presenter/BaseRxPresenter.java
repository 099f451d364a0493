// Stand-in for Moviper's com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter (Moviper is not on Maven Central),
// on Mosby's MvpBasePresenter: attaching the view attaches the routing (with the view as its ContextHolder) and the
// interactor; detaching it disposes the subscriptions (unless the instance is retained) and detaches both.
// The interactor and the routing are made by the subclass's createInteractor()/createRouting() on first use.
package com.mateuszkoslacz.moviper.base.presenter;

import androidx.annotation.NonNull;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRxPresenter<
        ViewType extends MvpView,
        InteractorType extends ViperRxInteractor,
        RoutingType extends ViperRxRouting<?>>
        extends MvpBasePresenter<ViewType>
        implements ViperPresenter<ViewType> {

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private InteractorType interactor;
    private RoutingType routing;

    @NonNull
    public abstract InteractorType createInteractor();

    @NonNull
    public abstract RoutingType createRouting();

    @Override
    public void attachView(ViewType view) {
        super.attachView(view);
        if (view instanceof ContextHolder) {
            getRouting().attach((ContextHolder) view);
        }
        getInteractor().attach();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            subscriptions.clear();
        }
        getRouting().detach(retainInstance);
        getInteractor().detach(retainInstance);
    }

    @NonNull
    public InteractorType getInteractor() {
        if (interactor == null) {
            interactor = createInteractor();
        }
        return interactor;
    }

    @NonNull
    public RoutingType getRouting() {
        if (routing == null) {
            routing = createRouting();
        }
        return routing;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    protected void addSubscription(Disposable subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }
}
