// Stand-in for Moviper's com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter (Moviper is not on Maven Central):
// a Mosby presenter with a name.
package com.mateuszkoslacz.moviper.iface.presenter;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ViperPresenter<V extends MvpView> extends MvpPresenter<V> {

    String getName();
}
