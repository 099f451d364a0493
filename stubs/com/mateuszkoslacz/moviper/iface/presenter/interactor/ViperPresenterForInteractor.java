// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.presenter.interactor.ViperPresenterForInteractor
// (Moviper is not on Maven Central): the presenter as its interactor sees it.
package com.mateuszkoslacz.moviper.iface.presenter.interactor;

import androidx.annotation.NonNull;

public interface ViperPresenterForInteractor<I> {

    @NonNull
    I createInteractor();

    @NonNull
    I getInteractor();
}
